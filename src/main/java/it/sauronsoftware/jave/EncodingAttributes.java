package it.sauronsoftware.jave;

/**
 * Attributes of an encoding: the container format and the audio attributes.
 */
public class EncodingAttributes {

    /**
     * The container format, such as "flac".
     */
    private String format;
    /**
     * The audio attributes.
     */
    private AudioAttributes audioAttributes;

    String getFormat() {
        return format;
    }

    /**
     * @param format The container format, such as "flac".
     */
    public void setFormat(String format) {
        this.format = format;
    }

    AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    /**
     * @param audioAttributes The audio attributes.
     */
    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }
}
