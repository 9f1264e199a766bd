package org.talmevan.animatedframes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The chosen language, English by default, kept in a small file in the config directory.
 */
public class Clientconfig {

    public static final List<String> VALID_LANGS = List.of("en", "es");

    private static String lang = "en";

    public static boolean isValidLang(String lang) {
        return VALID_LANGS.contains(lang);
    }

    public static String getLang() {
        return lang;
    }

    public static void setLang(String newLang) {
        lang = newLang;
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), newLang);
        } catch (IOException e) {
            Animatedframes.LOGGER.error("Could not save the language", e);
        }
    }

    /** Reads the saved language. With no file, or an unknown language in it, English stays. */
    public static void load() {
        Path file = file();
        if (!Files.exists(file)) return;
        try {
            String saved = Files.readString(file).trim();
            if (isValidLang(saved)) lang = saved;
        } catch (IOException e) {
            Animatedframes.LOGGER.error("Could not read the language", e);
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(Animatedframes.MOD_ID + "-lang.txt");
    }
}
