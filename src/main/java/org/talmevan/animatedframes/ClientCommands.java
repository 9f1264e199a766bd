/*
 * Builds the client-side command tree under the root literal "mediac" and runs its actions.
 * register wires four subcommands: list and the file suggestions scan
 * Animatedframes.getImagesDirectory() through the shared isValidMediaFile filter, show forwards
 * parsed arguments to MediaDisplay.openDisplay, stop closes image and video displays, and lang
 * validates, stores and sends a language code. Each show variant fills missing arguments with
 * defaults (time 0, "center", scale 1.0, volume 80) before opening, then reports through sendMsg,
 * which drops messages while field_1724 is null. Every handler is generic in the source type S, so
 * the tree registers on any dispatcher.
 */
package org.talmevan.animatedframes;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class ClientCommands {

    @SuppressWarnings("unchecked")
    public static <S> void register(CommandDispatcher<S> dispatcher) {
        dispatcher.register(
                LiteralArgumentBuilder.<S>literal("mediac")

                        // LIST
                        .then(LiteralArgumentBuilder.<S>literal("list")
                                .executes(getListCommand()))

                        // STOP
                        .then(LiteralArgumentBuilder.<S>literal("stop")
                                .executes(getStopCommand()))

                        // LANG
                        .then(LiteralArgumentBuilder.<S>literal("lang")
                                .executes(getLangUsageCommand())
                                .then(RequiredArgumentBuilder.<S, String>argument("language", StringArgumentType.word())
                                        .suggests(getLangSuggestionProvider())
                                        .executes(getLangCommand())))

                        // SHOW
                        .then(buildShowCommand())
        );
    }

    @SuppressWarnings("unchecked")
    private static <S> LiteralArgumentBuilder<S> buildShowCommand() {
        return LiteralArgumentBuilder.<S>literal("show")
                .then(RequiredArgumentBuilder.<S, String>argument("file", StringArgumentType.string())
                        .suggests(getFileSuggestionProvider())
                        // Nivel 1 - solo archivo
                        .executes(getShowMinimal())
                        // Nivel 2 - + tiempo
                        .then(RequiredArgumentBuilder.<S, Float>argument("time", FloatArgumentType.floatArg(0.0f))
                                .executes(getShowWithTime())
                                // Nivel 3a - + modo fullscreen
                                .then(LiteralArgumentBuilder.<S>literal("fullscreen")
                                        .executes(context -> {
                                            String file = StringArgumentType.getString(context, "file");
                                            float time = FloatArgumentType.getFloat(context, "time");
                                            MediaDisplay.openDisplay(file, time, "fullscreen", 1.0f, 80);
                                            sendMsg(buildPlayingMessage(file, time, "fullscreen", 1.0f, 80));
                                            return 1;
                                        })
                                        // Nivel 4a - fullscreen + volumen
                                        .then(RequiredArgumentBuilder.<S, Integer>argument("volume", IntegerArgumentType.integer(0, 100))
                                                .executes(context -> {
                                                    String file = StringArgumentType.getString(context, "file");
                                                    float time = FloatArgumentType.getFloat(context, "time");
                                                    int volume = IntegerArgumentType.getInteger(context, "volume");
                                                    MediaDisplay.openDisplay(file, time, "fullscreen", 1.0f, volume);
                                                    sendMsg(buildPlayingMessage(file, time, "fullscreen", 1.0f, volume));
                                                    return 1;
                                                })))
                                // Nivel 3b - + posicion
                                .then(RequiredArgumentBuilder.<S, String>argument("position", StringArgumentType.word())
                                        .suggests(getPositionSuggestionProvider())
                                        .executes(getShowWithPos())
                                        // Nivel 4b - + escala
                                        .then(RequiredArgumentBuilder.<S, Float>argument("scale", FloatArgumentType.floatArg(0.05f, 10.0f))
                                                .executes(getShowFull())
                                                // Nivel 5 - + volumen
                                                .then(RequiredArgumentBuilder.<S, Integer>argument("volume", IntegerArgumentType.integer(0, 100))
                                                        .executes(getShowFullVol()))))));
    }

    private static <S> Command<S> getShowMinimal() {
        return context -> {
            String file = StringArgumentType.getString(context, "file");
            // Time 0 means no expiry in MediaDisplay.render, so the display stays until it is
            // stopped or replaced.
            MediaDisplay.openDisplay(file, 0.0f, "center", 1.0f, 80);
            // Uses the short SHOW_PLAYING message with only the file name, unlike the other
            // variants, which go through buildPlayingMessage.
            sendMsg(class_2561.method_43470(Clientlang.SHOW_PLAYING.format(file)));
            return 1;
        };
    }

    private static <S> Command<S> getShowWithTime() {
        return context -> {
            String file = StringArgumentType.getString(context, "file");
            float time = FloatArgumentType.getFloat(context, "time");
            MediaDisplay.openDisplay(file, time, "center", 1.0f, 80);
            sendMsg(buildPlayingMessage(file, time, "center", 1.0f, 80));
            return 1;
        };
    }

    private static <S> Command<S> getShowWithPos() {
        return context -> {
            String file = StringArgumentType.getString(context, "file");
            float time = FloatArgumentType.getFloat(context, "time");
            String position = StringArgumentType.getString(context, "position");
            MediaDisplay.openDisplay(file, time, position, 1.0f, 80);
            sendMsg(buildPlayingMessage(file, time, position, 1.0f, 80));
            return 1;
        };
    }

    private static <S> Command<S> getShowFull() {
        return context -> {
            String file = StringArgumentType.getString(context, "file");
            float time = FloatArgumentType.getFloat(context, "time");
            String position = StringArgumentType.getString(context, "position");
            float scale = FloatArgumentType.getFloat(context, "scale");
            MediaDisplay.openDisplay(file, time, position, scale, 80);
            sendMsg(buildPlayingMessage(file, time, position, scale, 80));
            return 1;
        };
    }

    private static <S> Command<S> getShowFullVol() {
        return context -> {
            String file = StringArgumentType.getString(context, "file");
            float time = FloatArgumentType.getFloat(context, "time");
            String position = StringArgumentType.getString(context, "position");
            float scale = FloatArgumentType.getFloat(context, "scale");
            int volume = IntegerArgumentType.getInteger(context, "volume");
            MediaDisplay.openDisplay(file, time, position, scale, volume);
            sendMsg(buildPlayingMessage(file, time, position, scale, volume));
            return 1;
        };
    }

    /**
     * Formats the confirmation text, with time passed through timeStr and scale through scaleStr;
     * e.g. time 5, "center", scale 1.5, volume 80 yields the arguments (file, "5.0s", "center",
     * "1.50", 80) in a dot-decimal locale.
     */
    private static class_2561 buildPlayingMessage(String file, float time, String position, float scale, int volume) {
        // The match ignores case, so "FULLSCREEN" typed as a position word also gets the
        // fullscreen message, which leaves out position and scale.
        if ("fullscreen".equalsIgnoreCase(position)) {
            return class_2561.method_43470(Clientlang.SHOW_PLAYING_FULLSCREEN_VOL
                    .format(file, timeStr(time), volume));
        }
        return class_2561.method_43470(Clientlang.SHOW_PLAYING_FULL_VOL
                .format(file, timeStr(time), position, scaleStr(scale), volume));
    }


    private static <S> Command<S> getListCommand() {
        return context -> {
            Path dir = Animatedframes.getImagesDirectory();
            // A missing path and a non-directory both give the not-found message but return 1;
            // only an error while reading entries returns 0.
            if (!Files.exists(dir) || !Files.isDirectory(dir)) {
                sendMsg(class_2561.method_43470(Clientlang.LIST_NOT_FOUND.format(dir.toString()))
                        .method_27692(class_124.field_1061));
                return 1;
            }

            List<String> files = new ArrayList<>();
            // The stream is closed by try-with-resources; any exception while iterating logs the
            // error, reports LIST_ERROR and returns 0 without printing a partial list.
            try (var stream = Files.newDirectoryStream(dir)) {
                for (Path path : stream) {
                    String name = path.getFileName().toString();
                    if (isValidMediaFile(name)) files.add(name);
                }
            } catch (Exception e) {
                Animatedframes.LOGGER.error("Error listing media files", e);
                sendMsg(class_2561.method_43470(Clientlang.LIST_ERROR.get()).method_27692(class_124.field_1061));
                return 0;
            }

            // Natural String order compares char codes, so uppercase names sort before lowercase
            // ones.
            Collections.sort(files);

            if (files.isEmpty()) {
                sendMsg(class_2561.method_43470(Clientlang.LIST_EMPTY.get()).method_27692(class_124.field_1054));
                return 1;
            }

            sendMsg(class_2561.method_43470(Clientlang.LIST_HEADER.format(files.size())));

            // Packs quoted names into lines joined by " | ", sending a line before an entry would
            // push it past 190 characters; e.g. a 185-character line plus 3 for the separator plus
            // the 7-character entry 'a.png' gives 195, so the line is sent and that entry starts
            // the next one.
            StringBuilder line = new StringBuilder();
            for (String file : files) {
                String entry = "'" + file + "'";
                // The length test is skipped while the line is empty, so an entry longer than 190
                // characters still goes out alone on its own line.
                if (line.length() > 0 && line.length() + " | ".length() + entry.length() > 190) {
                    sendMsg(class_2561.method_43470("  " + line).method_27692(class_124.field_1080));
                    line = new StringBuilder();
                }
                if (line.length() > 0) line.append(" | ");
                line.append(entry);
            }
            // Sends the last partial line, since the loop only sends a line when a later entry
            // would overflow it.
            if (line.length() > 0) {
                sendMsg(class_2561.method_43470("  " + line).method_27692(class_124.field_1080));
            }

            return 1;
        };
    }

    private static <S> Command<S> getStopCommand() {
        return context -> {
            // Presence is captured before closing so the reply reflects whether anything was open,
            // not the state afterwards.
            boolean hadDisplay = MediaDisplay.getCurrent() != null;
            boolean hadVideo = MediaVideoDisplay.getCurrent() != null;

            MediaDisplay.closeAll();
            // MediaDisplay.closeAll only clears image displays, so the video is stopped
            // separately; the null check skips stop when no video is current.
            if (MediaVideoDisplay.getCurrent() != null) MediaVideoDisplay.getCurrent().stop();

            if (!hadDisplay && !hadVideo) {
                sendMsg(class_2561.method_43470(Clientlang.STOP_NONE.get()).method_27692(class_124.field_1080));
            } else {
                sendMsg(class_2561.method_43470(Clientlang.STOP_STOPPED.get()).method_27692(class_124.field_1054));
            }
            return 1;
        };
    }

    private static <S> Command<S> getLangUsageCommand() {
        return context -> {
            sendMsg(class_2561.method_43470(Clientlang.LANG_USAGE.get()));
            return 1;
        };
    }

    private static <S> Command<S> getLangCommand() {
        return context -> {
            // The lowercased value is what gets validated, saved and sent, so the case the user
            // typed never reaches the config.
            String newLang = StringArgumentType.getString(context, "language").toLowerCase();
            // An invalid code returns 0 and changes neither the local setting nor the server.
            if (!Clientconfig.isValidLang(newLang)) {
                sendMsg(class_2561.method_43470(Clientlang.LANG_INVALID.get()).method_27692(class_124.field_1061));
                return 0;
            }
            // The local setting is written first and the server is told second; the confirmation
            // follows both.
            Clientconfig.setLang(newLang);
            AnimatedFramesNetworking.sendSetLang(newLang);
            sendMsg(class_2561.method_43470(Clientlang.LANG_CHANGED.format(newLang)));
            return 1;
        };
    }

    private static <S> SuggestionProvider<S> getLangSuggestionProvider() {
        return (context, builder) -> {
            Clientconfig.VALID_LANGS.forEach(builder::suggest);
            return builder.buildFuture();
        };
    }

    private static <S> SuggestionProvider<S> getFileSuggestionProvider() {
        return (context, builder) -> {
            // The directory is scanned on every suggestion request, so new files show up without a
            // restart; a missing directory yields no suggestions.
            Path dir = Animatedframes.getImagesDirectory();
            if (Files.isDirectory(dir)) {
                try (var stream = Files.newDirectoryStream(dir)) {
                    for (Path path : stream) {
                        String name = path.getFileName().toString();
                        // escapeIfRequired quotes names the string argument could not read bare,
                        // so a picked suggestion parses back to the same name.
                        if (isValidMediaFile(name)) builder.suggest(StringArgumentType.escapeIfRequired(name));
                    }
                } catch (Exception e) {
                    Animatedframes.LOGGER.error("File suggestion error", e);
                }
            }
            return builder.buildFuture();
        };
    }

    private static <S> SuggestionProvider<S> getPositionSuggestionProvider() {
        return (context, builder) -> {
            // These names match the cases in MediaDisplay.place; "fullscreen" is offered by its
            // own literal instead.
            for (String p : List.of("center", "topleft", "topright", "bottomleft",
                    "bottomright", "topcenter", "bottomcenter", "leftcenter", "rightcenter")) {
                builder.suggest(p);
            }
            return builder.buildFuture();
        };
    }

    private static String timeStr(float time) {
        // Exactly zero shows SHOW_TIME_INFINITE; any other value gets one decimal in the default
        // locale, e.g. 12 becomes "12.0s".
        return time == 0 ? Clientlang.SHOW_TIME_INFINITE.get() : String.format("%.1fs", time);
    }

    private static String scaleStr(float scale) {
        // Two decimals in the default locale, e.g. 0.5 becomes "0.50".
        return String.format("%.2f", scale);
    }

    private static boolean isValidMediaFile(String name) {
        // The name is lowercased and the pattern is anchored at the end, so "Clip.MP4" passes
        // while "clip.mp4.txt" does not.
        return name.toLowerCase().matches(".*\\.(png|jpg|jpeg|gif|mp4)$");
    }

    private static void sendMsg(class_2561 component) {
        // When field_1724 is null the message is dropped, and the calling command still returns
        // its normal result.
        var player = class_310.method_1551().field_1724;
        if (player != null) player.method_43496(component);
    }
}
