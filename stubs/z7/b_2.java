// Stand-in for the encoders library's EncoderConfig interface: marks a builder of encoders.
package z7;

public interface b_2<T> {
}
