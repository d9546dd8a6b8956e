// Stand-in for HeavenTao.Data.HTLong of the HeavenTao audio/video library (not served): a mutable
// long that the library's callbacks fill in.
package HeavenTao.Data;

public class HTLong {
    public long m_Val;
}
