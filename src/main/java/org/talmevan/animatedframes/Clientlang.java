/*
 * Each constant holds one message in both languages, and get() reads Clientconfig's language on
 * every call, so a change made by setLang shows in the very next message. Any language other than
 * es, including one that was never validated, falls back to the English text.
 */
package org.talmevan.animatedframes;

/**
 * The mod's chat texts in English and Spanish. get() picks the language chosen in Clientconfig, and
 * format() fills in the %s places in order.
 */
public enum Clientlang {
    /**
     * format() fills the %s places strictly by position, so both texts of a constant keep the same
     * places in the same order; here the file name comes first and the folder second.
     */
    FILE_NOT_FOUND("File '%s' not found in %s", "Archivo '%s' no encontrado en %s"),
    FILE_LOAD_ERROR("Could not load '%s'", "No se pudo cargar '%s'"),
    SHOW_PLAYING("Showing %s", "Mostrando %s"),
    SHOW_PLAYING_FULLSCREEN_VOL("Showing %s (time %s, fullscreen, volume %s)",
            "Mostrando %s (tiempo %s, pantalla completa, volumen %s)"),
    SHOW_PLAYING_FULL_VOL("Showing %s (time %s, position %s, scale %s, volume %s)",
            "Mostrando %s (tiempo %s, posicion %s, escala %s, volumen %s)"),
    SHOW_TIME_INFINITE("unlimited", "ilimitado"),
    LIST_NOT_FOUND("Media folder not found: %s", "Carpeta de medios no encontrada: %s"),
    LIST_ERROR("Could not list the media files", "No se pudieron listar los archivos"),
    LIST_EMPTY("No media files in the folder", "No hay archivos en la carpeta"),
    LIST_HEADER("Media files (%s):", "Archivos (%s):"),
    STOP_NONE("Nothing is playing", "No se esta mostrando nada"),
    STOP_STOPPED("Stopped", "Detenido"),
    LANG_USAGE("Usage: /mediac lang <en|es>", "Uso: /mediac lang <en|es>"),
    LANG_INVALID("Unknown language, use en or es", "Idioma desconocido, usa en o es"),
    LANG_CHANGED("Language set to %s", "Idioma cambiado a %s");

    private final String english;
    private final String spanish;

    Clientlang(String english, String spanish) {
        this.english = english;
        this.spanish = spanish;
    }

    public String get() {
        return "es".equals(Clientconfig.getLang()) ? spanish : english;
    }

    /**
     * String.format throws when there are fewer arguments than %s places, and ignores extra
     * arguments.
     */
    public String format(Object... args) {
        return String.format(get(), args);
    }
}
