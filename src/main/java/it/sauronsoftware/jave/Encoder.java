package it.sauronsoftware.jave;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and encodes audio files by running the ffmpeg program found on the PATH.
 */
public class Encoder {

    /**
     * What ffmpeg prints for an input it cannot read.
     */
    private static final String INVALID_INPUT = "Invalid data found when processing input";
    /**
     * The bit rate on ffmpeg's Duration line.
     */
    private static final Pattern BIT_RATE = Pattern.compile("Duration: .*, bitrate: (\\d+) kb/s");
    /**
     * An audio stream line: decoder, sampling rate, channel layout, sample format and the bit
     * depth where ffmpeg prints one.
     */
    private static final Pattern AUDIO_STREAM = Pattern.compile(
            "Stream #\\S+: Audio: (\\w+)[^,]*, (\\d+) Hz, ([^,]+), (\\w+)(?: \\((\\d+) bit\\))?");
    /**
     * A channel layout that ffmpeg prints as a count.
     */
    private static final Pattern CHANNELS = Pattern.compile("(\\d+) channels");

    /**
     * Reads the information of the source file and of its first audio stream.
     *
     * @param source The file to read.
     * @return The audio information.
     * @throws InputFormatException If ffmpeg cannot read the source as audio.
     * @throws EncoderException If ffmpeg cannot be started.
     */
    public AudioInfo getInfo(File source) throws InputFormatException, EncoderException {
        String path = source.getAbsolutePath();
        List<String> lines = run(false, List.of("-i", path));
        AudioInfo info = null;
        int bitRate = -1;
        boolean hasArt = false;
        for (String line : lines) {
            Matcher m = BIT_RATE.matcher(line);
            if (m.find()) {
                bitRate = Integer.parseInt(m.group(1)) * 1000;
            }
            hasArt |= line.contains("(attached pic)");
            m = AUDIO_STREAM.matcher(line);
            if (info == null && m.find()) {
                info = new AudioInfo();
                info.setDecoder(m.group(1));
                info.setSamplingRate(Integer.parseInt(m.group(2)));
                String layout = m.group(3);
                Matcher count = CHANNELS.matcher(layout);
                info.setChannels(layout.equals("mono") ? 1 : layout.equals("stereo") ? 2
                        : count.matches() ? Integer.parseInt(count.group(1)) : -1);
                String depth = m.group(5) != null ? m.group(5) : m.group(4).replaceAll("\\D", "");
                if (!depth.isEmpty()) {
                    info.setBitDepth(Integer.parseInt(depth));
                }
            }
        }
        if (info == null) {
            String last = lines.isEmpty() ? "" : lines.get(lines.size() - 1);
            throw new InputFormatException(last.contains(INVALID_INPUT) ? last : path + ": no audio stream");
        }
        info.setBitRate(bitRate);
        info.setHasArt(hasArt);
        return info;
    }

    /**
     * Encodes the source into the target, overwriting it. An embedded cover is carried over.
     *
     * @param source The file to encode.
     * @param target The file to write.
     * @param attributes The format and audio attributes of the target.
     * @param listener Unused: no progress is reported.
     * @throws InputFormatException If ffmpeg cannot read the source.
     * @throws EncoderException If ffmpeg cannot be started or fails.
     */
    public void encode(File source, File target, EncodingAttributes attributes, Object listener)
            throws InputFormatException, EncoderException {
        AudioAttributes audio = attributes.getAudioAttributes();
        List<String> args = new ArrayList<>(List.of("-v", "error", "-y", "-i", source.getAbsolutePath(),
                "-acodec", audio.getCodec(), "-ac", String.valueOf(audio.getChannels()),
                "-ar", String.valueOf(audio.getSamplingRate())));
        if (audio.getBitDepth() == 16) {
            args.addAll(List.of("-sample_fmt", "s16"));
        }
        if (audio.getDitherMethod() != null) {
            args.addAll(List.of("-dither_method", audio.getDitherMethod()));
        }
        args.addAll(List.of("-f", attributes.getFormat(), target.getAbsolutePath()));
        run(true, args);
    }

    /**
     * Runs ffmpeg and returns the lines it printed.
     *
     * @param check Whether a non-zero exit throws, with ffmpeg's last line as the message.
     */
    private static List<String> run(boolean check, List<String> args) throws EncoderException {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(args);
        List<String> lines = new ArrayList<>();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    lines.add(line);
                }
            }
            if (check && process.waitFor() != 0) {
                String last = lines.isEmpty() ? "ffmpeg failed" : lines.get(lines.size() - 1);
                throw last.contains(INVALID_INPUT) ? new InputFormatException(last) : new EncoderException(last);
            }
        } catch (IOException | InterruptedException e) {
            throw new EncoderException(e);
        }
        return lines;
    }
}
