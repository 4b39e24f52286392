package com.sytetix.bmicalculator.util;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes one line a call: each field in double quotes (a quote inside is doubled, a null field is
 * empty), joined by commas, the form that DataManager.importFile reads back.
 */
public class CSVWriter {
    private final Writer writer;

    public CSVWriter(Writer writer) {
        this.writer = writer;
    }

    public void writeNext(String[] fields) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                line.append(',');
            }
            String field = fields[i] == null ? "" : fields[i];
            line.append('"').append(field.replace("\"", "\"\"")).append('"');
        }
        writer.write(line.append('\n').toString());
    }

    public void close() throws IOException {
        writer.close();
    }
}
