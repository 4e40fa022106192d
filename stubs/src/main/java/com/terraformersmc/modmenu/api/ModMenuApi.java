// Stand-in for Mod Menu's ModMenuApi: a "modmenu" entrypoint that may give a config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
