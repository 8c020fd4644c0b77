// Stand-in for the library's web server: the files its replies name (logos, covers, photos,
// the e-book files of items read on the web, preview pages, audio), read from the files/ folder
// beside the data file, plus the avatars the app sends up (held in memory).
package server;

import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

final class FileStore {

    /** A raw reply: status code, content type and body. */
    static final class Bytes {
        final int code;
        final String type;
        final byte[] body;

        Bytes(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private final Data d;
    private final Path dir;

    FileStore(Data d, Path dir) {
        this.d = d;
        this.dir = dir;
    }

    /**
     * GET /files/<name>: the file, or null (404). E-book files go out only to borrowers (Shelf),
     * except the file of an item that the data marks read_on_web, which the browser opens.
     */
    Bytes get(String name) {
        if (name.startsWith("ebooks/") && !readOnWeb(name)) return null;
        byte[] b = read(name);
        return b == null ? null : new Bytes(200, type(name, b), b);
    }

    /** Whether this file (named under files/) is that of an item the data marks read_on_web. */
    private boolean readOnWeb(String name) {
        for (JsonObject p : d.all("products")) {
            if (Data.flag(p, "read_on_web") && Data.str(p, "file").replaceFirst("^files/", "").equals(name)) return true;
        }
        return false;
    }

    /** A file by its path under files/ (as the data names it, with or without "files/"). */
    byte[] read(String name) {
        if (name.startsWith("files/")) name = name.substring("files/".length());
        if (d.uploads.containsKey(name)) return d.uploads.get(name);
        Path f = dir.resolve(name).normalize();
        if (!f.startsWith(dir) || !Files.isRegularFile(f)) return null;
        try {
            return Files.readAllBytes(f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String type(String name, byte[] b) {
        if (b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N') return "image/png";
        if (b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "image/jpeg";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".epub")) return "application/epub+zip";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    /**
     * The app's e-book file encryption: AES/CBC/PKCS5Padding, key = the first 32 and IV = the
     * first 16 hex digits of SHA-256(password); the password is the data's settings value.
     */
    byte[] encrypt(byte[] plain) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(d.setting("file_encryption_password").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b & 0xff));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(hex.substring(0, 32).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(hex.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
            return c.doFinal(plain);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
