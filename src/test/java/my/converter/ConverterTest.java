/*
 * Exercises doConvert and the Encoder through real ffmpeg runs, so ffmpeg must be on the PATH.
 * Each test works in a fresh JUnit temporary folder: flac24 synthesizes a one-second 440 Hz sine
 * as 24-bit 96 kHz stereo FLAC. The tests then convert it, read its information back, or feed
 * ffmpeg a text file or an unknown dither name to check which exception type comes out.
 */
package my.converter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.sauronsoftware.jave.AudioAttributes;
import it.sauronsoftware.jave.AudioInfo;
import it.sauronsoftware.jave.Encoder;
import it.sauronsoftware.jave.EncoderException;
import it.sauronsoftware.jave.EncodingAttributes;
import it.sauronsoftware.jave.InputFormatException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConverterTest {
    @TempDir
    Path dir;

    /** Makes a one-second 24-bit 96 kHz stereo FLAC, with extra ffmpeg arguments before the output. */
    private File flac24(String name, String... extra) throws Exception {
        File out = dir.resolve(name).toFile();
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-v", "error", "-y",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=1:sample_rate=96000"));
        // Extra arguments go after the sine input and before -ac, so a caller can add a second
        // input and stream mappings, as the cover test does.
        command.addAll(List.of(extra));
        command.addAll(List.of("-ac", "2", "-sample_fmt", "s32", out.getPath()));
        // inheritIO shows ffmpeg's errors in the test output, and a non-zero exit fails the test
        // before any file is used.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return out;
    }

    @Test
    void convertsFolderOfFlacsTo16Bit44k() throws Exception {
        File song = flac24("song.flac");
        Files.writeString(dir.resolve("notes.txt"), "not audio");
        // A damaged file and one whose convert16/ cannot be made are reported, and the rest go on.
        Files.writeString(dir.resolve("broken.flac"), "not audio");
        // The file named convert16 occupies the name the output folder would need, so blocked.flac
        // fails even though it is a valid copy of song.flac.
        Path blocked = Files.createDirectory(dir.resolve("blocked"));
        Files.writeString(blocked.resolve("convert16"), "a file, not a folder");
        Files.copy(song.toPath(), blocked.resolve("blocked.flac"));
        JTextArea report = new JTextArea();

        // The true flag selects 44.1 kHz, matching the window's index-0 mapping.
        doConvert.convert(report, new File[] {dir.toFile()}, true, "triangular");

        File converted = dir.resolve("convert16").toFile();
        // Only song.flac may appear here: notes.txt, broken.flac and the blocked folder's file
        // must leave no output in this folder.
        assertArrayEquals(new String[] {"song.flac"}, converted.list());
        AudioInfo info = new Encoder().getInfo(new File(converted, "song.flac"));
        assertEquals(16, info.getBitDepth());
        assertEquals(44100, info.getSamplingRate());
        assertEquals(2, info.getChannels());
        assertTrue(report.getText().startsWith("DONE."));
        // The labels give bit depth and rate in kHz, so 24 bits at 96000 Hz reads [24-96] and 16
        // bits at 44100 Hz reads [16-44].
        assertTrue(report.getText().contains("song.flac converted from [24-96] to [16-44]"));
        assertTrue(report.getText().contains("broken.flac not converted"));
        assertTrue(report.getText().contains("blocked.flac not converted"));
    }

    @Test
    void readsInfoOfFlacWithCover() throws Exception {
        File cover = dir.resolve("cover.png").toFile();
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "color=c=red:s=16x16", "-frames:v", "1", cover.getPath()).inheritIO().start().waitFor());
        // The PNG becomes input 1; both inputs are mapped, the image is copied unchanged and
        // marked attached_pic, which ffmpeg lists as "(attached pic)".
        File art = flac24("art.flac", "-i", cover.getPath(), "-map", "0", "-map", "1", "-c:v", "copy",
                "-disposition:v", "attached_pic");

        AudioInfo info = new Encoder().getInfo(art);

        assertTrue(info.getHasArt());
        assertEquals("flac", info.getDecoder());
        // The value 24 comes from the stream line's "(24 bit)" group; without it getInfo would
        // take the digits of the s32 sample format and return 32.
        assertEquals(24, info.getBitDepth());
        assertEquals(96000, info.getSamplingRate());
        assertEquals(2, info.getChannels());
        assertTrue(info.getBitRate() > 0);
    }

    @Test
    void rejectsTextFileAsAudio() throws Exception {
        Path text = Files.writeString(dir.resolve("notes.flac"), "not audio");
        // getInfo throws InputFormatException both when ffmpeg reports invalid data and when it
        // finds no audio stream.
        assertThrows(InputFormatException.class, () -> new Encoder().getInfo(text.toFile()));
    }

    @Test
    void failsOnUnknownDitherMethod() throws Exception {
        AudioAttributes audio = new AudioAttributes();
        audio.setCodec("flac");
        audio.setChannels(2);
        audio.setSamplingRate(48000);
        audio.setBitDepth(16);
        audio.setDitherMethod("no_such_dither");
        EncodingAttributes attrs = new EncodingAttributes();
        attrs.setFormat("flac");
        attrs.setAudioAttributes(audio);

        EncoderException e = assertThrows(EncoderException.class, () -> new Encoder()
                .encode(flac24("in.flac"), dir.resolve("out.flac").toFile(), attrs, null));
        // encode runs ffmpeg with exit checking, and because its last line lacks the invalid-input
        // text, the failure must arrive as a plain EncoderException carrying ffmpeg's error line.
        assertTrue(!(e instanceof InputFormatException) && e.getMessage().contains("Error"), e.getMessage());
    }
}
