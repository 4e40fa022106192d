// The start: a short stand-in for the game and its loader. It loads the mods through
// fabric.mod.json, makes a world with Steve (op level 4, also the client's player) and Alex
// (level 0), and runs the lines typed on standard input.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1707;
import net.minecraft.class_1714;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2680;
import net.minecraft.class_2750;
import net.minecraft.class_2756;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5250;
import net.minecraft.class_746;

/**
 * Runs one input line per handle call with no game loop: a key press fires exactly one client
 * tick. Chat sent by the client runs as Steve's command only when it starts with a slash, and any
 * other line is dropped, where the game would send it as chat.
 */
public final class GameHost {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private final PrintStream out;
    private final class_1937 world = new class_1937(false);
    private final class_2323 door = new class_2323();
    private final class_3222 steve = new class_3222("Steve");
    private final class_3222 alex = new class_3222("Alex");
    private final List<class_3222> players = List.of(steve, alex);
    private final class_2168 console = new class_2168(null, 4, players);
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_310 client = new class_310();

    public GameHost(PrintStream out) {
        this.out = out;
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        String language = System.getProperty("lang", "en_us");
        loadLanguage("en_us");
        if (!language.equals("en_us")) loadLanguage(language);
        client.field_1724 = new class_746(line -> {
            if (line.startsWith("/")) command(source(steve), line);
        });
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, false);
    }

    public static void main(String[] args) throws IOException {
        FabricLoader.getInstance().setGameDir(Path.of(System.getProperty("gameDir", "run")));
        GameHost host = new GameHost(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) host.handle(line);
        }
    }

    private void loadLanguage(String code) {
        for (JsonObject mod : FabricLoader.getInstance().getMods()) loadLanguage(mod.get("id").getAsString(), code);
        loadLanguage("minecraft", code);
    }

    private void loadLanguage(String namespace, String code) {
        InputStream stream = GameHost.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/" + code + ".json");
        if (stream == null) return;
        Map<String, String> entries = new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        class_2588.LANGUAGE.putAll(entries);
    }

    public void handle(String line) {
        String[] words = line.split(" +");
        try {
            switch (words[0]) {
                case "door" -> placeDoor(words);
                case "use" -> use(player(words[1]), position(words, 2));
                case "key" -> press(words[1]);
                case "config", "reset" -> configure(words[0], line.substring(words[0].length()).trim());
                case "status" -> status(player(words[1]));
                case "console" -> command(console, line.substring(words[0].length()).trim());
                default -> command(source(player(words[0])), line.substring(words[0].length()).trim());
            }
        } catch (RuntimeException error) {
            out.println("Línea no válida: " + line + " (" + error.getMessage() + ")");
        }
        print("console", console.feedback);
        for (class_3222 player : players) print(player.method_7334().getName(), player.chat);
    }

    public class_3222 player(String name) {
        for (class_3222 player : players) {
            if (player.method_7334().getName().equals(name)) return player;
        }
        throw new IllegalArgumentException("jugador desconocido " + name);
    }

    private class_2168 source(class_3222 player) {
        return new class_2168(player, player == steve ? 4 : 0, players);
    }

    private void command(class_2168 source, String line) {
        if (!line.startsWith("/")) throw new IllegalArgumentException("falta la barra del comando");
        try {
            dispatcher.execute(line.substring(1), source);
        } catch (CommandSyntaxException error) {
            // Only the message is sent; Minecraft also shows the command up to the failing spot.
            source.method_9226(new class_2585(error.getMessage()).method_27695(class_124.method_544('c')), false);
        } catch (RuntimeException error) {
            source.method_9226(new class_2585("Se produjo un error inesperado al intentar ejecutar ese comando").method_27695(class_124.method_544('c')), false);
        }
    }

    private static class_2338 position(String[] words, int from) {
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private void placeDoor(String[] words) {
        class_2338 pos = position(words, 1);
        class_2350 facing = Arrays.stream(class_2350.values()).filter(direction -> direction.id.equals(words[4])).findFirst().orElseThrow();
        class_2750 hinge = words[5].equals("left") ? class_2750.field_12588 : class_2750.field_12586;
        door.place(world, pos, facing, hinge);
        printDoors();
    }

    private void use(class_3222 player, class_2338 pos) {
        // Only the main hand is tried, while Minecraft tries the off hand too when the main hand
        // passes.
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_3965(pos));
        class_2680 state = world.method_8320(pos);
        if (result == class_1269.field_5811 && !player.method_7325() && state.method_26204() instanceof class_2323 used) {
            used.method_10033(player, world, state, pos, !used.method_30841(state));
        }
        printDoors();
    }

    private void printDoors() {
        world.blocks.forEach((pos, state) -> {
            if (state.method_26204() instanceof class_2323) {
                out.println("door " + pos.x() + " " + pos.y() + " " + pos.z() + " "
                        + (state.method_11654(class_2323.field_10946) == class_2756.field_12607 ? "lower" : "upper")
                        + " open=" + state.method_11654(class_2323.field_10940));
            }
        });
    }

    private void press(String translationKey) {
        key(translationKey).timesPressed++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public static class_304 key(String translationKey) {
        return KeyBindingHelper.KEYS.stream().filter(key -> key.translationKey.equals(translationKey)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("tecla desconocida " + translationKey));
    }

    @SuppressWarnings("unchecked")
    private void configure(String action, String setting) {
        int separator = action.equals("config") ? setting.indexOf('=') : setting.length();
        if (separator < 0) throw new IllegalArgumentException("falta '='");
        String label = setting.substring(0, separator);
        for (ModMenuApi menu : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            // The screen gets no parent and is never shown, unlike in Mod Menu; values change
            // through its entries and saveAll.
            ClothConfigScreen screen = (ClothConfigScreen) menu.getModConfigScreenFactory().create(null);
            for (ConfigCategory category : screen.categories) {
                for (AbstractConfigListEntry<?> found : category.entries) {
                    if (!render(found.getFieldName()).equals(label)) continue;
                    AbstractConfigListEntry<Object> entry = (AbstractConfigListEntry<Object>) found;
                    if (action.equals("reset")) entry.resetToDefault();
                    else if (entry.getValue() instanceof Boolean) entry.setValue(Boolean.parseBoolean(setting.substring(separator + 1)));
                    else entry.setValue(setting.substring(separator + 1));
                    screen.saveAll();
                    out.println("config " + label + " = " + entry.getValue());
                    return;
                }
            }
        }
        throw new IllegalArgumentException("opción desconocida " + label);
    }

    private void status(class_3222 player) {
        String screen = "none";
        if (player.screen instanceof class_1714) {
            screen = "crafting";
        } else if (player.screen instanceof class_1707 chest) {
            for (class_3222 owner : players) {
                if (owner.method_7274() == chest.inventory) screen = "ender chest of " + owner.method_7334().getName();
            }
        }
        out.println(player.method_7334().getName() + ": gameMode=" + player.gameMode.id
                + " allowFlying=" + player.method_31549().field_7478
                + " flying=" + player.method_31549().field_7479
                + " invulnerable=" + player.method_31549().field_7480
                + " screen=" + (player.screen == null ? screen : render(player.screenTitle) + " (" + screen + ")"));
    }

    private void print(String name, List<class_2561> messages) {
        for (class_2561 message : messages) out.println(name + " <- " + render(message));
        messages.clear();
    }

    /** Each run of text is preceded by its formats as §x; a colour replaces the inherited one. */
    public static String render(class_2561 text) {
        StringBuilder out = new StringBuilder();
        render(text, List.of(), out);
        return out.toString();
    }

    private static void render(class_2561 text, List<class_124> inherited, StringBuilder out) {
        class_5250 node = (class_5250) text;
        List<class_124> style = new ArrayList<>(inherited);
        // A reset code stays as one more format here, while Minecraft's style drops everything on
        // reset.
        for (class_124 format : node.formats) {
            if (format.isColor()) style.removeIf(class_124::isColor);
            if (!style.contains(format)) style.add(format);
        }
        if (node instanceof class_2588 translatable) {
            String translation = translatable.translation();
            Matcher matcher = ARGUMENT.matcher(translation);
            int last = 0;
            int next = 0;
            while (matcher.find()) {
                run(translation.substring(last, matcher.start()), style, out);
                if (matcher.group().equals("%%")) {
                    run("%", style, out);
                } else {
                    int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                    // A missing argument becomes empty text, where Minecraft shows the raw
                    // translation with nothing substituted.
                    Object argument = index < translatable.args.length ? translatable.args[index] : "";
                    if (argument instanceof class_2561 argumentText) render(argumentText, style, out);
                    else run(String.valueOf(argument), style, out);
                }
                last = matcher.end();
            }
            run(translation.substring(last), style, out);
        } else {
            run(((class_2585) node).text, style, out);
        }
        for (class_2561 sibling : node.siblings) render(sibling, style, out);
    }

    private static void run(String text, List<class_124> style, StringBuilder out) {
        if (text.isEmpty()) return;
        for (class_124 format : style) out.append('§').append(format.code);
        out.append(text);
    }
}
