/*
 * Names the format of an audio file for upload, trying content signatures in a fixed order before
 * the file name. Only the first 12 bytes are read, and any read failure falls back to the
 * extension, so the method never throws an IOException and never returns null.
 */
package app.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Audio file helpers for the upload paths.
 */
public final class AudioUtils {
    private AudioUtils() {
    }

    /**
     * The input_audio format name of a file: read from its leading bytes (RIFF/WAVE, OggS, ftyp,
     * ID3 or an MPEG frame sync, fLaC, WebM), else from its extension; "wav" when neither tells.
     */
    public static String detectFormat(File file) {
        // Twelve bytes cover the longest test: "RIFF" at offset 0 plus "WAVE" at offset 8.
        byte[] head = new byte[12];
        int read = 0;
        try (InputStream in = new FileInputStream(file)) {
            // One read may return fewer bytes than asked, so it loops; end of stream stops it,
            // leaving read below 12 for short files.
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException ignored) {
            // An unreadable file is treated as having no header, so only the extension decides.
            read = 0;
        }
        // Each test requires enough bytes read, so unfilled zero bytes in head never take part in
        // a match.
        if (read >= 12 && startsWith(head, 0, "RIFF") && startsWith(head, 8, "WAVE")) {
            return "wav";
        }
        if (read >= 4 && startsWith(head, 0, "OggS")) {
            return "ogg";
        }
        if (read >= 8 && startsWith(head, 4, "ftyp")) {
            return "m4a";
        }
        if (read >= 3 && startsWith(head, 0, "ID3")) {
            return "mp3";
        }
        // MPEG frame sync is eleven set bits: for example 0xFF 0xFB passes, since 0xFB & 0xE0 is
        // 0xE0.
        if (read >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0) {
            return "mp3";
        }
        if (read >= 4 && startsWith(head, 0, "fLaC")) {
            return "flac";
        }
        // These four bytes are the EBML header id that WebM files start with.
        if (read >= 4 && (head[0] & 0xFF) == 0x1A && (head[1] & 0xFF) == 0x45 && (head[2] & 0xFF) == 0xDF && (head[3] & 0xFF) == 0xA3) {
            return "webm";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A name without a dot, or ending in one, gives an empty extension and so "wav";
        // "clip.OPUS" lowercases to "opus" and gives "ogg".
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "ogg":
            case "opus":
                return "ogg";
            case "m4a":
            case "mp4":
            case "aac":
                return "m4a";
            case "mp3":
            case "flac":
            case "webm":
                return extension;
            default:
                return "wav";
        }
    }

    /**
     * Compares each ASCII character as one byte; callers guarantee offset plus length stays inside
     * head.
     */
    private static boolean startsWith(byte[] bytes, int offset, String ascii) {
        for (int i = 0; i < ascii.length(); i++) {
            if (bytes[offset + i] != (byte) ascii.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
