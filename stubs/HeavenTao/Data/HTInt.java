// Stand-in for HeavenTao.Data.HTInt of the HeavenTao audio/video library (not served): a mutable
// int that the library's callbacks fill in.
package HeavenTao.Data;

public class HTInt {
    public int m_Val;
}
