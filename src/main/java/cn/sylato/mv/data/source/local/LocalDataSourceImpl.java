/*
 * A stateless singleton made on the first getInstance call; the private constructor and
 * double-checked locking on a volatile field keep it to one instance.
 */
package cn.sylato.mv.data.source.local;

/**
 * The repository's local source.
 */
public class LocalDataSourceImpl {
    private static volatile LocalDataSourceImpl INSTANCE;

    private LocalDataSourceImpl() {
    }

    public static LocalDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }
}
