package it.sauronsoftware.jave;

/**
 * Thrown when ffmpeg cannot read the source file as audio.
 */
public class InputFormatException extends EncoderException {

    /**
     * @param message The reason.
     */
    public InputFormatException(String message) {
        super(message);
    }
}
