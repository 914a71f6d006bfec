package it.sauronsoftware.jave;

/**
 * Thrown when ffmpeg cannot be started or fails to encode.
 */
public class EncoderException extends Exception {

    /**
     * @param message The reason, such as ffmpeg's last error line.
     */
    public EncoderException(String message) {
        super(message);
    }

    /**
     * @param cause The failure that kept ffmpeg from running.
     */
    public EncoderException(Throwable cause) {
        super(cause);
    }
}
