/*
 * Reads a whole file into memory and decodes it as UTF-8 text; a file that can't be read throws
 * IOException.
 */
package com.lannelio.fplan;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Helper {
    /**
     * The whole file as UTF-8 text.
     */
    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
