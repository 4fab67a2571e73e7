import java.io.InputStream;

public class StreamState {
    public InputStream stream = null;
	public int eof = 0;

	/**
	 * Overwrites this from other and returns this; both then share one stream.
	 */
	public StreamState Copy(StreamState other) {
        stream = other.stream;
        eof = other.eof;
        return this;
    }
}
