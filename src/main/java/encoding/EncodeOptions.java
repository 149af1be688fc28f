package encoding;

// Options handed to an Encoder
public final class EncodeOptions {
}
