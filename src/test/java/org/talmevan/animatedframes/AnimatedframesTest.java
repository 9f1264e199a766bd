/*
 * The tests share one started client for the whole class. startClient sets the gameDir property to
 * a temporary folder, copies three sample media files into its animatedframes folder and runs
 * Example.start once. Before each test, a fresh player is placed in the world and a stop command
 * runs. Every check goes through run, which captures the chat, draw, video and packet lines the
 * host prints, so the assertions match on that text.
 */
package org.talmevan.animatedframes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.talmevan.animatedframes.example.Example;

/** Drives the mod through the example host, as a player types, and reads what it prints. */
class AnimatedframesTest {

    @TempDir
    static Path gameDir;
    static Path media;

    @BeforeAll
    static void startClient() throws Exception {
        // The property is set before Example.start because the mod's initializer creates its media
        // folder and reads the saved language during start.
        System.setProperty("gameDir", gameDir.toString());
        media = Files.createDirectories(gameDir.resolve("animatedframes"));
        for (String name : List.of("pic.png", "anim.gif", "clip.mp4")) {
            Files.copy(AnimatedframesTest.class.getResourceAsStream("/" + name), media.resolve(name));
        }
        Example.start();
    }

    @BeforeEach
    void inWorldWithNothingShown() throws Exception {
        // The output of this setup is printed but not checked.
        class_310.method_1551().field_1724 = new class_746();
        run("/mediac stop");
    }

    @Test
    void showDrawsTheImageAtItsPlaceUntilItsTimeIsUp() throws Exception {
        String shown = run("/mediac show pic.png 2 topleft 0.5", "wait 1");
        // The volume, which was not typed, shows its default of 80, the time 2 is printed as 2.0s
        // and the scale is printed with two decimals.
        assertTrue(shown.contains("[chat] Showing pic.png (time 2.0s, position topleft, scale 0.50, volume 80)"));
        // 200x100 pixels at scale 0.5 over GUI scale 2
        assertTrue(shown.contains("at 0,0 size 50x25"));
        // After 2.5 s in all, the 2 s time is up, so nothing is drawn.
        assertFalse(run("wait 1.5").contains("[draw]"));
    }

    @Test
    void showReportsMissingAndBrokenFilesAndRefusesValuesOutOfRange() throws Exception {
        assertTrue(run("/mediac show nope.png").contains("[chat] <red> File 'nope.png' not found in " + media));

        Files.writeString(media.resolve("broken.png"), "not a picture");
        // The error is only checked after half a second, which gives the load time to fail before
        // the output is read.
        String broken = run("/mediac show broken.png", "wait 0.5");
        assertTrue(broken.contains("[chat] <red> Could not load 'broken.png'"));
        assertFalse(broken.contains("[draw]"));

        // A scale of 20 is refused while the command is parsed, so the red error appears and
        // nothing is shown.
        String refused = run("/mediac show pic.png 1 center 20");
        assertTrue(refused.contains("[chat] <red>"));
        assertFalse(refused.contains("Showing"));
    }

    @Test
    void suggestsFilesPositionsAndLanguages() throws Exception {
        // The trailing space leaves the last word empty, so every suggestion for the file argument
        // matches.
        String files = run("tab /mediac show ");
        assertTrue(files.contains("anim.gif") && files.contains("clip.mp4") && files.contains("pic.png"), files);
        assertTrue(run("tab /mediac show pic.png 2 ").contains("[bottomcenter, bottomleft, bottomright, center, "
                + "fullscreen, leftcenter, rightcenter, topcenter, topleft, topright]"));
        assertTrue(run("tab /mediac lang ").contains("[en, es]"));

        // A name that is not one plain word is suggested quoted, and plays as suggested.
        Files.copy(media.resolve("pic.png"), media.resolve("my pic.png"));
        // The partial word "my, quote included, is lowercased and matched as a prefix of the
        // quoted suggestion "my pic.png".
        assertTrue(run("tab /mediac show \"my").contains("[\"my pic.png\"]"));
        assertTrue(run("/mediac show \"my pic.png\"", "wait 0.3").contains("[draw]"));
    }

    @Test
    void gifFramesChangeAsTheirDelaysPass() throws Exception {
        // Three frames of 200 ms each: 400 ms moves on by one or two frames.
        int before = texture(run("/mediac show anim.gif", "wait 0.5"));
        assertNotEquals(before, texture(run("wait 0.4")));
    }

    /**
     * Copying the clip gives a second file, so that the second video can replace the first.
     */
    @Test
    void videoPlaysFullscreenOrPlacedAndStops() throws Exception {
        Files.copy(media.resolve("clip.mp4"), media.resolve("other.mp4"));
        String first = run("/mediac show clip.mp4 5 fullscreen 30");
        assertTrue(first.contains("[video] playing clip.mp4, 64x48, volume 30"));
        // Fullscreen covers the whole scaled screen of 960x540, whatever the clip's own size.
        assertTrue(first.contains("at 0,0 size 960x540"));

        String second = run("/mediac show other.mp4 0 bottomright 2 70");
        assertTrue(second.contains("[video] stopped clip.mp4"));
        assertTrue(second.contains("[video] playing other.mp4, 64x48, volume 70"));
        // 64x48 pixels at scale 2 over GUI scale 2 stay 64x48, placed at bottom right: 960-64=896
        // and 540-48=492.
        assertTrue(second.contains("at 896,492 size 64x48"));

        assertTrue(run("/mediac stop").contains("[chat] <yellow> Stopped"));
        // A second stop finds nothing playing and answers in gray.
        assertTrue(run("/mediac stop").contains("[chat] <gray> Nothing is playing"));
    }

    @Test
    void disconnectClearsImagesAndVideo() throws Exception {
        run("/mediac show pic.png", "/mediac show clip.mp4");
        // Splitting on [draw] gives one more piece than there are draw lines, so 2 means that both
        // the image and the video were drawn.
        assertEquals(2, run("wait 0.5").split("\\[draw]").length - 1);
        String after = run("disconnect");
        assertTrue(after.contains("[video] stopped clip.mp4"));
        assertFalse(after.contains("[draw]"));
    }

    @Test
    void listWrapsWholeSortedMediaEntries() throws Exception {
        // Thirty long names, numbered 10 to 39, force the list onto several lines; with their
        // capital .PNG extension, these names are still expected to be listed, while notes.txt is
        // not.
        for (int i = 10; i < 40; i++) Files.createFile(media.resolve("holiday-picture-" + i + ".PNG"));
        Files.createFile(media.resolve("notes.txt"));
        String[] expected = Files.list(media).map(p -> p.getFileName().toString())
                .filter(name -> !name.equals("notes.txt")).sorted().map(name -> "'" + name + "'").toArray(String[]::new);

        String listed = run("/mediac list");
        assertTrue(listed.contains("[chat] Media files (" + expected.length + "):"));
        List<String> lines = listed.lines().filter(l -> l.startsWith("[chat] <gray>   "))
                .map(l -> l.substring("[chat] <gray>   ".length())).toList();
        assertTrue(lines.size() >= 3);
        for (String line : lines) {
            assertTrue(line.length() <= 190 && line.startsWith("'") && line.endsWith("'"), line);
        }
        // Joining the wrapped lines with " | " and splitting them again must give back the whole
        // sorted list, so no name is cut across lines and none is lost.
        assertEquals(Arrays.asList(expected), Arrays.asList(String.join(" | ", lines).split(" \\| ")));
    }

    @Test
    void langSwitchesMessagesSavesAndTellsTheServer() throws Exception {
        assertTrue(run("/mediac lang").contains("[chat] Usage: /mediac lang <en|es>"));
        // ES in capitals is accepted, and the message, the packet and the saved file all use es.
        String changed = run("/mediac lang ES");
        assertTrue(changed.contains("[packet to server] animatedframes:set_lang [es]"));
        assertTrue(changed.contains("[chat] Idioma cambiado a es"));
        assertEquals("es", Files.readString(gameDir.resolve("config/animatedframes-lang.txt")));
        assertTrue(run("/mediac lang xx").contains("[chat] <red> Idioma desconocido"));
        // English is set back because the choice is saved in the shared config and would change
        // the messages checked by later tests.
        run("/mediac lang en");
    }

    /**
     * Returns the first texture id in the output and, when nothing was drawn, fails while showing
     * the whole output.
     */
    private static int texture(String output) {
        Matcher drawn = Pattern.compile("\\[draw] texture (\\d+)").matcher(output);
        assertTrue(drawn.find(), output);
        return Integer.parseInt(drawn.group(1));
    }

    /** Types the lines into the example host and returns what it printed. */
    private static String run(String... lines) throws Exception {
        // System.out is swapped for a buffer while the lines run and is restored in finally even
        // if a line throws; the captured text is then echoed to the real console so the test log
        // still shows it.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Example.handle(line);
        } finally {
            System.setOut(console);
        }
        String output = printed.toString(StandardCharsets.UTF_8);
        console.print(output);
        return output;
    }
}
