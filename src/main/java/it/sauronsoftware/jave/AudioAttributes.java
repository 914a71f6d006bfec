package it.sauronsoftware.jave;

/**
 * Attributes of the encoded audio stream.
 */
public class AudioAttributes {

    /**
     * The codec, such as "flac".
     */
    private String codec;
    /**
     * The count of channels.
     */
    private int channels;
    /**
     * The sampling rate (in Hz).
     */
    private int samplingRate;
    /**
     * The bit depth (in bit).
     */
    private int bitDepth;
    /**
     * The ffmpeg dither method, or null for none.
     */
    private String ditherMethod;

    String getCodec() {
        return codec;
    }

    /**
     * @param codec The codec, such as "flac".
     */
    public void setCodec(String codec) {
        this.codec = codec;
    }

    int getChannels() {
        return channels;
    }

    /**
     * @param channels The count of channels.
     */
    public void setChannels(int channels) {
        this.channels = channels;
    }

    int getSamplingRate() {
        return samplingRate;
    }

    /**
     * @param samplingRate The sampling rate (in Hz).
     */
    public void setSamplingRate(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    int getBitDepth() {
        return bitDepth;
    }

    /**
     * @param bitDepth The bit depth (in bit).
     */
    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    String getDitherMethod() {
        return ditherMethod;
    }

    /**
     * @param ditherMethod The ffmpeg dither method, or null for none.
     */
    public void setDitherMethod(String ditherMethod) {
        this.ditherMethod = ditherMethod;
    }
}
