package it.sauronsoftware.jave;

/**
 * Information about the audio track of a multimedia file.
 */
public class AudioInfo {

    /**
     * The decoder.
     */
    private String decoder;
    /**
     * The sampling rate (in Hz).
     */
    private int samplingRate = -1;
    /**
     * The count of channels (aka audio streams).
     */
    private int channels = -1;
    /**
     * The bit rate (in bit/s).
     */
    private int bitRate = -1;
    /**
     * The bit depth (in bit).
     */
    private int bitDepth = -1;

    /**
     * The dither method type.
     */
    private String ditherMethod = null;

    /*
        Has embedded album cover or not.
     */
    private boolean hasArt = false;

    /**
     * @return The decoder.
     */
    public String getDecoder() {
        // Null until setDecoder is called.
        return decoder;
    }

    /**
     * @param decoder The decoder.
     */
    void setDecoder(String decoder) {
        // Setters are package-private, so only code in it.sauronsoftware.jave fills in these
        // values.
        this.decoder = decoder;
    }

    /**
     * @return The sampling rate (in Hz).
     */
    public int getSamplingRate() {
        // Returns -1 when no sampling rate was set, as do the other numeric getters below.
        return samplingRate;
    }

    /**
     * @param samplingRate The sampling rate (in Hz).
     */
    void setSamplingRate(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    /**
     * @return The count of channels (aka audio streams) of this audio track.
     */
    public int getChannels() {
        return channels;
    }

    /**
     * @param channels The count of channels (aka audio streams) of this audio
     * track.
     */
    void setChannels(int channels) {
        this.channels = channels;
    }

    /**
     * @return The bit rate (in bit/s).
     */
    public int getBitRate() {
        return bitRate;
    }

    /**
     * @param bitRate The bit rate (in bit/s).
     */
    void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * Returns the bit depth.
     */
    public int getBitDepth() {
        // Returns -1 when the bit depth was never set.
        return bitDepth;
    }

    /**
     * @param bitDepth The bit depth (in bits).
     */
    void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    /**
     * Returns the dither method.
     */
    public String getDitherMethod() {
        // Null unless setDitherMethod was called with a value.
        return ditherMethod;
    }

    /**
     * @param ditherMethod The dither method type.
     */
    void setDitherMethod(String ditherMethod) {
        this.ditherMethod = ditherMethod;
    }

    /**
     * Returns whether the file has an embedded album cover.
     */
    public boolean getHasArt() {
        // False unless setHasArt(true) was called.
        return hasArt;
    }

    /**
     * @param hasArt Whether the file has an embedded album cover.
     */
    void setHasArt(boolean hasArt) {
        this.hasArt = hasArt;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists decoder, samplingRate, channels, bitRate and dither only; unset numbers print as
        // -1 and an unset decoder or dither prints as "null".
        StringBuilder buffer = new StringBuilder();
        buffer.append(getClass().getName());
        buffer.append(" (");
        buffer.append("decoder=");
        buffer.append(decoder);
        buffer.append(", samplingRate=");
        buffer.append(samplingRate);
        buffer.append(", channels=");
        buffer.append(channels);
        buffer.append(", bitRate=");
        buffer.append(bitRate);
        buffer.append(", dither=");
        buffer.append(ditherMethod);
        buffer.append(")");
        return buffer.toString();
    }
}
