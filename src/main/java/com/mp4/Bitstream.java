package com.mp4;

/**
 * A raw bitstream.
 */
public class Bitstream {
    /* Exceptions raised while reading the bitstream. */
    public class BitstreamException extends Exception {
        /**
         * Error codes passed to BitstreamException and kept in mError.
         */
        public final static int BITSTREAM_TOO_MANY_BITS = 0x10; /* attempt to read too many bits */
        public final static int BITSTREAM_PAST_END = 0x11;    /* attempt to read past the end of the bitstream */

        private int mError = 0;

        public BitstreamException(int error) {
            this.mError = error;
        }
    }
}
