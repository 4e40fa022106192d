/*
 * Drives the mod end to end through the shared Game host. Each test feeds lines such as "Steve
 * /gma Alex" to Game.run and compares the printed output with chat lines built by Game.lines, then
 * checks the resulting player, screen, config file or block state. Game.reset runs before each
 * test, so each one starts with default messages and double doors on whatever ran before. Redstone
 * door sync is tested by calling the mixin's handler through reflection via the nested
 * RedstoneDoors subclass.
 */
package dev.ralrelix;

import static dev.ralrelix.Game.PREFIX;
import static dev.ralrelix.Game.lines;
import static dev.ralrelix.Game.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.ralrelix.mixin.DoorBlockRedstoneMixin;
import net.minecraft.class_1656;
import net.minecraft.class_1707;
import net.minecraft.class_1714;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2750;
import net.minecraft.class_3222;

/** One test a feature, through the entrypoints, events and dispatcher as the game joins them. */
class FeaturesTest {
    /**
     * Game keeps one host and one config directory for the whole run, so the messages and the door
     * setting are put back before every test.
     */
    @BeforeEach
    void reset() throws IOException {
        Game.reset();
    }

    @Test
    void gameModeForAnotherPlayer() {
        // Expected output is in print order: the sender's confirmation first, then the target's
        // notice, both starting with PREFIX as the default messages do.
        assertEquals(lines(
                "Steve <- " + PREFIX + "§eAlex§7's game mode has been changed to §6Adventure Mode§7.",
                "Alex <- " + PREFIX + "§7Your game mode has been changed to §6Adventure Mode§7."), run("Steve /gma Alex"));
        assertEquals(class_1934.field_9216, Game.player("Alex").gameMode);
    }

    @Test
    void flyTurnedOffAlsoStopsFlying() {
        class_1656 abilities = Game.player("Steve").method_31549();
        // Setup for the first toggle: field_7478 on and field_7479 off, so /fly prints the
        // disabled message and turns field_7478 off; the second /fly turns it back on.
        abilities.field_7478 = true;
        abilities.field_7479 = false;
        assertEquals(lines("Steve <- " + PREFIX + "§7Your flight mode has been §cdisabled§7."), run("Steve /fly"));
        assertFalse(abilities.field_7478);
        run("Steve /fly");
        assertTrue(abilities.field_7478);
        // With field_7479 also set, turning /fly off must clear both flags and not just
        // field_7478.
        abilities.field_7479 = true;
        run("Steve /fly");
        assertFalse(abilities.field_7478);
        assertFalse(abilities.field_7479);
    }

    @Test
    void godToggles() {
        class_1656 abilities = Game.player("Alex").method_31549();
        // The start value is read rather than assumed, because Game.reset leaves players as they
        // are; true gives the §cdisabled text and false gives §aenabled.
        boolean before = abilities.field_7480;
        // The console is a valid source for a targeted command, and its confirmation line comes
        // before the target's.
        assertEquals(lines(
                "console <- " + PREFIX + "§eAlex§7's god mode has been " + (before ? "§cdisabled" : "§aenabled") + "§7.",
                "Alex <- " + PREFIX + "§7Your god mode has been " + (before ? "§cdisabled" : "§aenabled") + "§7."), run("console /god Alex"));
        assertEquals(!before, abilities.field_7480);
    }

    @Test
    void enderChestOfAnotherPlayer() {
        assertEquals(lines("Steve <- " + PREFIX + "§7Opening §eAlex§7's Ender chest."), run("Steve /ec Alex"));
        class_3222 steve = Game.player("Steve");
        // assertInstanceOf returns the screen cast to class_1707, so its inventory can be compared
        // by identity: it must be the very object Alex's method_7274 returns.
        assertSame(Game.player("Alex").method_7274(), assertInstanceOf(class_1707.class, steve.screen).inventory);
        // Game.render turns the title component back into § codes, so the colours of each part are
        // checked along with the words.
        assertEquals("§5Ender Chest§8 » §7Alex", Game.render(steve.screenTitle));
    }

    @Test
    void craftingScreen() {
        // /crafting prints nothing, so run returns the empty string; only the opened screen and
        // its title show the effect.
        assertEquals("", run("Steve /crafting"));
        class_3222 steve = Game.player("Steve");
        assertInstanceOf(class_1714.class, steve.screen);
        assertEquals("§7Crafting", Game.render(steve.screenTitle));
    }

    @Test
    void permissionConsoleAndUnknownPlayer() {
        class_1934 before = Game.player("Alex").gameMode;
        // The dispatcher hides a node whose requirement fails, so Alex's first word already finds
        // no node and gets the unknown-command text; the game mode must stay unchanged.
        assertEquals(lines("Alex <- §cComando desconocido o incompleto"), run("Alex /gmsp"));
        assertEquals(before, Game.player("Alex").gameMode);
        // The console has no player, so /ec without a target fails inside the command with the
        // need-a-player text.
        assertEquals(lines("console <- §cSe necesita un jugador para ejecutar este comando aquí"), run("console /ec"));
        assertEquals(lines("Steve <- §cNo se ha encontrado ningún jugador"), run("Steve /fly Nobody"));
        // Worked case: "god" and "Alex" match, but the argument node has no children, so "Steve"
        // finds no candidate while a node is already set, giving the wrong-argument text.
        assertEquals(lines("Steve <- §cArgumento incorrecto para el comando"), run("Steve /god Alex Steve"));
    }

    @Test
    void legacyTextStylesAndTranslates() {
        // &l adds bold while keeping the earlier &a, so the second word renders as §a§l; the
        // default god message, stored in & codes, renders to the same text the command prints.
        assertEquals("§aHola §a§lmundo", Game.render(LegacyText.parse("&aHola &lmundo")));
        assertEquals("§7Your god mode has been §cdisabled§7.", Game.render(LegacyText.parse(UtilityConfig.DEFAULT_GOD_OFF)));
    }

    @Test
    void messagesConfigIsLoadedAndRewritten() throws IOException {
        // One known key and one unknown key: after load, /gmc uses the file's value, and the
        // rewritten file holds every known key, missing ones at their default, with the unknown
        // key dropped.
        Files.writeString(Game.config("utility-commands.cfg"), "message.gmc=&dHola\nfoo=bar\n");
        UtilityConfig.load();
        assertEquals(lines("Steve <- " + PREFIX + "§dHola"), run("Steve /gmc"));
        String written = Files.readString(Game.config("utility-commands.cfg"));
        assertTrue(written.contains("message.gmc=&dHola\n"));
        assertTrue(written.contains("message.gms=" + UtilityConfig.DEFAULT_GMS + "\n"));
        assertFalse(written.contains("foo"));
        // After load the file must still be exactly these ISO-8859-1 bytes.
        byte[] latin1 = "message.gmc=&dModo creativo, señor\n".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(Game.config("utility-commands.cfg"), latin1);
        UtilityConfig.load();
        assertArrayEquals(latin1, Files.readAllBytes(Game.config("utility-commands.cfg")));
    }

    @Test
    void doubleDoorOpensBoth() {
        // Two doors side by side with the same facing and opposite hinges form a pair; using the
        // upper half of the right door must open both halves of both doors.
        run("door 20 64 0 north left", "door 21 64 0 north right");
        String doors = run("use Steve 21 65 0");
        assertTrue(doors.contains("door 20 64 0 lower open=true"));
        assertTrue(doors.contains("door 21 65 0 upper open=true"));
    }

    @Test
    void redstoneKeepsPairInStep() throws ReflectiveOperationException {
        class_1937 world = new class_1937(false);
        class_2338 pos = new class_2338(0, 64, 0);
        class_2338 partner = new class_2338(1, 64, 0);
        // place returns the placed state, which is kept as the closed state handed to the handler
        // after powering.
        class_2680 closed = RedstoneDoors.place(world, pos, class_2750.field_12588);
        RedstoneDoors.place(world, partner, class_2750.field_12586);
        // Only the first door is set with field_10940 true, and the handler gets the old state, as
        // a neighbour update would; both halves of the partner must follow.
        world.method_8652(pos, closed.method_11657(class_2323.field_10940, true), 3);
        RedstoneDoors.update(world, closed, pos);
        assertTrue(world.method_8320(partner).method_11654(class_2323.field_10940));
        assertTrue(world.method_8320(partner.method_10084()).method_11654(class_2323.field_10940));
        class_2680 open = world.method_8320(pos);
        // After DOOR.method_10033 with false and a second handler call, all four halves must end
        // with field_10940 false.
        RedstoneDoors.DOOR.method_10033(null, world, open, pos, false);
        RedstoneDoors.update(world, open, pos);
        for (class_2338 half : new class_2338[] {pos, pos.method_10084(), partner, partner.method_10084()}) {
            assertFalse(world.method_8320(half).method_11654(class_2323.field_10940));
        }
    }

    @Test
    void hotkeySendsGameModeCommand() {
        // The key id goes through the host as a press, and the hotkey's command produces the same
        // Survival output a typed /gms would.
        assertEquals(lines("Steve <- " + PREFIX + "§7Your game mode has been changed to §2Survival Mode§7."), run("key key.ralrelix.gms"));
    }

    @Test
    void modMenuSavesAndResets() throws IOException {
        // config sets a Mod Menu entry by its label and saves; reset puts the entry back to its
        // default and saves again, so both the static fields and the files are checked.
        run("config Mensaje /god activado=&dDios", "config Abrir puertas dobles juntas=false");
        assertTrue(Files.readString(Game.config("utility-commands.cfg")).contains("message.god.enabled=&dDios\n"));
        assertTrue(Files.readString(Game.config("utility-commands-features.cfg")).contains("doubleDoors=false"));
        run("reset Mensaje /god activado", "reset Abrir puertas dobles juntas");
        assertEquals(UtilityConfig.DEFAULT_GOD_ON, UtilityConfig.godEnabledMessage);
        assertTrue(DoubleDoorSettings.doubleDoors);
        assertTrue(Files.readString(Game.config("utility-commands.cfg")).contains("message.god.enabled=" + UtilityConfig.DEFAULT_GOD_ON + "\n"));
    }

    /** The redstone sync runs where Mixin weaves; here its handler is called as the door's neighbour update would. */
    static final class RedstoneDoors extends DoorBlockRedstoneMixin {
        /**
         * One door block shared by place and update, so the handler receives the same block the
         * states belong to.
         */
        static final class_2323 DOOR = new class_2323();

        static class_2680 place(class_1937 world, class_2338 pos, class_2750 hinge) {
            // Every door faces field_11043; only the hinge differs between calls.
            return DOOR.place(world, pos, class_2350.field_11043, hinge);
        }

        static void update(class_1937 world, class_2680 state, class_2338 pos) throws ReflectiveOperationException {
            // The handler is looked up by exact name and parameter list, so any change to its
            // signature makes this throw NoSuchMethodException.
            Method handler = DoorBlockRedstoneMixin.class.getDeclaredMethod("utility$syncRedstone", class_2680.class, class_1937.class,
                    class_2338.class, class_2248.class, class_2338.class, boolean.class, org.spongepowered.asm.mixin.injection.callback.CallbackInfo.class);
            handler.setAccessible(true);
            // Passes the state before the change, the world, the position, the door block,
            // pos.method_10074() as the neighbour, false and a null CallbackInfo, so the handler
            // must not use its callback.
            handler.invoke(new RedstoneDoors(), state, world, pos, DOOR, pos.method_10074(), false, null);
        }
    }
}
