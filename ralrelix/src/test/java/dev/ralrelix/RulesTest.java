/*
 * Tests the edge rules behind the features: legacy & codes, the message and door config files,
 * which doors count as a pair, when doors are left to the game, redstone partners and hotkey
 * ticks. Game.reset runs both before and after each test, because several tests change static
 * config fields or delete a config file.
 */
package dev.ralrelix;

import static dev.ralrelix.Game.PREFIX;
import static dev.ralrelix.Game.render;
import static dev.ralrelix.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.ralrelix.FeaturesTest.RedstoneDoors;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2750;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_746;
import standin.GameHost;

/** The rules that the features rest on, related cases grouped. */
class RulesTest {
    @BeforeEach
    @AfterEach
    void reset() throws IOException {
        Game.reset();
    }

    @Test
    void legacyTextRules() {
        // &c after &b&l starts fresh with only §c, so a new colour drops the earlier bold.
        assertEquals("§b§lA§cB", render(LegacyText.parse("&b&lA&cB")));
        // &r clears the bold, so B renders with no codes at all.
        assertEquals("§lAB", render(LegacyText.parse("&lA&rB")));
        // An unknown code such as &z and a lone trailing & stay as plain text.
        assertEquals("&zA&", render(LegacyText.parse("&zA&")));
        assertEquals("Hola §emundo", render(LegacyText.parse("Hola &emundo")));
        // LegacyText turns this known Spanish flight text into the English default, with the
        // trailing &f rendered as §7.
        assertEquals(PREFIX + "§7Your flight mode has been §aenabled§7.",
                render(LegacyText.parse(UtilityConfig.prefix + "Tu modo de vuelo ha sido &aactivado&f.")));
        // The prefix typed out in & codes renders exactly as PREFIX, and &f right after it renders
        // as §7.
        assertEquals(PREFIX + "§7Hola", render(LegacyText.parse("&b&lUtility &3&lCommands &8» &fHola")));
        // A game mode name that is not known leaves the Spanish text and its codes untouched.
        assertEquals("El modo de juego de §eX§7 ha sido cambiado a §cRaro§7.",
                render(LegacyText.parse("El modo de juego de &eX&7 ha sido cambiado a &cRaro&7.")));
        // With a changed prefix the default message still renders after it, so the translation
        // does not depend on the default prefix.
        UtilityConfig.prefix = "&c> ";
        assertEquals("§c> §7Your flight mode has been §aenabled§7.", render(LegacyText.parse("&c> " + UtilityConfig.DEFAULT_FLY_ON)));
    }

    @Test
    void configFileRules() throws IOException {
        Path file = Game.config("utility-commands.cfg");
        // Without the file, load writes a fresh one; the prefix key follows a newline, so it is
        // not the file's first line.
        Files.delete(file);
        UtilityConfig.load();
        assertTrue(Files.readString(file).contains("\nprefix=" + UtilityConfig.DEFAULT_PREFIX + "\n"));

        // Cases in order: a line with no =, a value with surrounding spaces, a duplicate key, a
        // Spanish gmc text, and the escapes \n, \r and \\ with an = inside the value.
        Files.writeString(file, String.join("\n",
                "message.ec.self",
                " message.gms= con espacios ",
                "message.gma=uno",
                "message.gma=dos",
                "message.gmc=Tu modo de juego ha sido cambiado a &aCreativo&7.",
                "message.fly.enabled=a\\nb\\rc\\\\d=e"));
        UtilityConfig.load();
        // The line without = is ignored and the key keeps its default, spaces in the value are
        // kept, the last duplicate wins, and the Spanish gmc text is replaced by DEFAULT_GMC.
        assertEquals(UtilityConfig.DEFAULT_EC_SELF, UtilityConfig.ecSelfMessage);
        assertEquals(" con espacios ", UtilityConfig.gmsMessage);
        assertEquals("dos", UtilityConfig.gmaMessage);
        assertEquals(UtilityConfig.DEFAULT_GMC, UtilityConfig.gmcMessage);
        assertEquals("a\nb\rc\\d=e", UtilityConfig.flyEnabledMessage);
        // The rewritten file escapes the value again, and a second load reads the same string
        // back, so escaping round-trips.
        assertTrue(Files.readString(file).contains("\nmessage.fly.enabled=a\\nb\\rc\\\\d=e\n"));
        UtilityConfig.load();
        assertEquals("a\nb\rc\\d=e", UtilityConfig.flyEnabledMessage);
    }

    @Test
    void doorSettingsFileRules() throws IOException {
        Path file = Game.config("utility-commands-features.cfg");
        Files.deleteIfExists(file);
        DoubleDoorSettings.load();
        assertTrue(Files.readString(file).contains("doubleDoors=true"));
        // "yes" is not read as true: doubleDoors becomes false.
        Files.writeString(file, "doubleDoors=yes\n");
        DoubleDoorSettings.load();
        assertFalse(DoubleDoorSettings.doubleDoors);
    }

    @Test
    void doorsThatAreNoPair() {
        // Opposite facings, or two left hinges, make no pair: using one door leaves the other
        // closed.
        run("door 30 64 0 north left", "door 31 64 0 south right");
        assertTrue(run("use Steve 30 64 0").contains("door 31 64 0 lower open=false"));
        run("door 40 64 0 north left", "door 41 64 0 north left");
        assertTrue(run("use Steve 40 64 0").contains("door 41 64 0 lower open=false"));
    }

    @Test
    void doorsLeftToTheGame() {
        run("door 50 64 0 north left", "door 51 64 0 north right");
        // With the setting off, only the used door opens.
        DoubleDoorSettings.doubleDoors = false;
        String used = run("use Steve 50 64 0");
        assertTrue(used.contains("door 50 64 0 lower open=true") && used.contains("door 51 64 0 lower open=false"));
        DoubleDoorSettings.doubleDoors = true;
        // In game mode field_9219 the use changes nothing: even the used door stays closed.
        Game.player("Alex").method_7336(class_1934.field_9219);
        assertTrue(run("use Alex 51 64 0").contains("door 51 64 0 lower open=false"));

        // In a world built with true, the UseBlockCallback invoker returns field_5812 and neither
        // door changes.
        class_1937 client = new class_1937(true);
        RedstoneDoors.place(client, new class_2338(0, 64, 0), class_2750.field_12588);
        RedstoneDoors.place(client, new class_2338(1, 64, 0), class_2750.field_12586);
        assertEquals(class_1269.field_5812, UseBlockCallback.EVENT.invoker().interact(
                Game.player("Steve"), client, class_1268.field_5808, new class_3965(new class_2338(0, 64, 0))));
        assertFalse(client.method_8320(new class_2338(0, 64, 0)).method_11654(class_2323.field_10940));
        assertFalse(client.method_8320(new class_2338(1, 64, 0)).method_11654(class_2323.field_10940));
    }

    @Test
    void redstoneLeavesNoPartnerAlone() throws ReflectiveOperationException {
        class_1937 world = new class_1937(false);
        class_2338 pos = new class_2338(0, 64, 0);
        class_2680 closed = RedstoneDoors.place(world, pos, class_2750.field_12588);
        // Two left hinges side by side make no pair, so powering the first leaves the second
        // closed.
        RedstoneDoors.place(world, new class_2338(1, 64, 0), class_2750.field_12588);
        world.method_8652(pos, closed.method_11657(class_2323.field_10940, true), 3);
        RedstoneDoors.update(world, closed, pos);
        assertFalse(world.method_8320(new class_2338(1, 64, 0)).method_11654(class_2323.field_10940));

        class_1937 upper = new class_1937(false);
        RedstoneDoors.place(upper, pos, class_2750.field_12588);
        // A right-hinged door placed one block lower is no partner: its upper half, level with the
        // powered door, stays closed.
        RedstoneDoors.place(upper, new class_2338(1, 63, 0), class_2750.field_12586);
        upper.method_8652(pos, closed.method_11657(class_2323.field_10940, true), 3);
        RedstoneDoors.update(upper, closed, pos);
        assertFalse(upper.method_8320(new class_2338(1, 64, 0)).method_11654(class_2323.field_10940));
    }

    @Test
    void hotkeyPresses() {
        List<String> sent = new ArrayList<>();
        class_310 client = new class_310();
        class_304 gmc = GameHost.key("key.ralrelix.gmc");
        class_304 gmsp = GameHost.key("key.ralrelix.gmsp");
        // Presses are counted before field_1724 is set, so the first tick sends nothing and the
        // counts carry over to the second tick, which sends one command per press, /gmc before
        // both /gmsp.
        gmsp.timesPressed += 2;
        gmc.timesPressed++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        client.field_1724 = new class_746(sent::add);
        assertEquals(List.of(), sent);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        assertEquals(List.of("/gmc", "/gmsp", "/gmsp"), sent);
    }
}
