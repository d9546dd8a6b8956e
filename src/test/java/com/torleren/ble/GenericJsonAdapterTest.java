package com.torleren.ble;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class GenericJsonAdapterTest {
    /** A whole number past the Int range, such as a time in milliseconds, reads as that Long; a small one as an Int. */
    @Test
    public void wholeNumberPastIntRangeReadsAsLong() throws Exception {
        assertEquals(Arrays.asList(1700000000123L, 42), new GenericJsonAdapter().fromJson("[1700000000123, 42]"));
    }

    /** A JSON null, in an array or as a member, reads as null, and the member keeps its key. */
    @Test
    public void jsonNullReadsAsNull() throws Exception {
        assertEquals(Arrays.asList(null, Collections.singletonMap("a", null)),
                new GenericJsonAdapter().fromJson("[null, {\"a\": null}]"));
    }
}
