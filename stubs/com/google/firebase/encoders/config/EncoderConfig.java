// Stand-in for the encoders library's EncoderConfig interface: marks a builder of encoders.
package com.google.firebase.encoders.config;

public interface EncoderConfig<T> {
}
