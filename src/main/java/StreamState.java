import java.io.InputStream;

public class StreamState {
    public InputStream stream = null;
	public int eof = 0;

	/**
	 * Overwrites this from lr_ and returns this; both then share one stream.
	 */
	public StreamState Copy(StreamState lr_) {
        stream = lr_.stream;
        eof = lr_.eof;
        return this;
    }
}
