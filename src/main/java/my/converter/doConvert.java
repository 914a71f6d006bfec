/*
 * Walks the given files and folders in sorted order and converts each FLAC file into a stereo
 * 16-bit FLAC at 44100 or 48000 Hz. The output goes to a "convert16" folder next to the source
 * file. convert must run first: it sets the shared static report area, target rate and dither
 * method that convFiles, toFlac16 and getAudioInfo read. Each file is probed for its audio info
 * before it is encoded. Every message is prepended to the report, so the newest line shows at the
 * top.
 */
package my.converter;

import it.sauronsoftware.jave.AudioAttributes;
import it.sauronsoftware.jave.AudioInfo;
import it.sauronsoftware.jave.Encoder;
import it.sauronsoftware.jave.EncoderException;
import it.sauronsoftware.jave.EncodingAttributes;
import it.sauronsoftware.jave.InputFormatException;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTextArea;

public class doConvert {
    /**
     * Holds each distinct output folder once, compared with File.equals; being static, it keeps
     * entries across calls to convert.
     */
    private static final ArrayList<File> convertedFilesFolders = new ArrayList<>();
    private static JTextArea report = null;
    /**
     * Target sampling rate in Hz; convert sets it before any file is handled.
     */
    private static int dsFrequency = 44100;
    private static String ditherMethod = null;

    /**
     * Converts the given files and folders to 16-bit FLAC, reporting progress in the text area.
     **/
    public static void convert(JTextArea reportArea, File[] files, boolean is16441, String ditherType) {
        report = reportArea;
        // true gives 44100, false gives 48000.
        dsFrequency = is16441 ? 44100 : 48000;
        ditherMethod = ditherType;

        convFiles(files); // conversion

        // informe
        report.setText("DONE.\n\n" + report.getText());
    }

    public static void convFiles(File[] files) {
        // Sorts the caller's array in place, by path name, so the report order is predictable.
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                // Recurses only into subfolders and, case-insensitively, ".flac" files; a folder that
                // cannot be listed is reported and skipped.
                File[] entries = f.listFiles(new newMusicFilter());
                if (entries == null) {
                    report.setText(f.getName() + " not read\n" + report.getText());
                } else {
                    convFiles(entries);
                }
            } else {
                toFlac16(f);
                // Paints the text area at once, so each line appears before the next encode blocks
                // this thread.
                report.update(report.getGraphics());
            }
        }
    }

    private static AudioInfo getAudioInfo(File f) {
        AudioInfo ai = null;

        Encoder e = new Encoder();
        try {
            // A probe failure is reported and returns null, so the caller skips the file.
            ai = e.getInfo(f);
        } catch (InputFormatException ife) {
            System.out.println(ife.getMessage());
            report.setText(f.getName() + " not converted: " + ife.getMessage() + "\n" + report.getText());
        } catch (EncoderException ee) {
            System.out.println(ee.getMessage());
            report.setText(f.getName() + " not converted: " + ee.getMessage() + "\n" + report.getText());
        }
        return ai;
    }

    private static void toFlac16(File f) {
        // get audio information
        AudioInfo ai = getAudioInfo(f);
        if (ai == null) {
            return;
        }
        // destination file
        File target = new File(verifyConvFolder(f).getAbsolutePath() + "/" + f.getName());
        // parent folder of converted files
        if (!convertedFilesFolders.contains(target.getParentFile())) {
            convertedFilesFolders.add(target.getParentFile());
        }

        AudioAttributes audio = new AudioAttributes();
        audio.setCodec("flac");
        // Output is always two channels, whatever the source has.
        audio.setChannels(2);
        audio.setSamplingRate(dsFrequency);
        audio.setBitDepth(16);
        audio.setDitherMethod(ditherMethod);

        // Encoding attributes
        EncodingAttributes attrs = new EncodingAttributes();
        attrs.setFormat("flac");
        attrs.setAudioAttributes(audio); // audio

        Encoder e = new Encoder();
        try {
            e.encode(f, target, attrs, null);
            // For example, a 24-bit, 96000 Hz source converted to 44100 reports "[24-96] to
            // [16-44]", since the integer division drops the fraction.
            report.setText(f.getName() + " converted from [" + ai.getBitDepth() + "-" + ai.getSamplingRate() / 1000 + "] to [16-" + dsFrequency / 1000 + "]\n" + report.getText());
        } catch (InputFormatException ife) {
            System.out.println("IFE: " + ife);
            report.setText(f.getName() + " not converted: " + ife.getMessage() + "\n" + report.getText());
        } catch (EncoderException ee) {
            System.out.println("EE: " + ee + "  -  " + ee.getMessage());
            report.setText(f.getName() + " not converted: " + ee.getMessage() + "\n" + report.getText());
        }
    }

    private static File verifyConvFolder(File f) {
        // Built from the parent path, so it is a single folder level that sits beside the file.
        File pf = new File(f.getParent() + "/convert16/");
        if (!pf.exists()) {
            pf.mkdir();
        }
        return pf;
    }

    static class MyFixedMusicFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File file, String name) {
            // Case-sensitive, and it matches "-fixed.flac" anywhere in the name, not only at the
            // end.
            return name.contains("-fixed.flac");
        }
    }

    static class MyMusicFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File file, String name) {
            File entry = new File(file, name);
            // Accepts folders and paths ending exactly in ".flac", ".mp3" or ".wav"; the test is
            // case-sensitive.
            return entry.isDirectory() || entry.getAbsolutePath().endsWith(".flac")
                    || entry.getAbsolutePath().endsWith(".mp3")
                    || entry.getAbsolutePath().endsWith(".wav");
        }
    }

    static class newFixedMusicFilter implements FileFilter {
        @Override
        public boolean accept(File f) {
            // Unlike MyFixedMusicFileFilter, it ignores case and matches only at the end of the
            // path.
            return f.getAbsolutePath().toLowerCase().endsWith("-fixed.flac");
        }
    }

    static class newMusicFilter implements FileFilter {
        @Override
        public boolean accept(File f) {
            return f.isDirectory()
                    || f.getAbsolutePath().toLowerCase().endsWith(".flac");
        }
    }
}
