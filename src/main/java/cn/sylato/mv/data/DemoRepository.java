/*
 * Builds one shared repository over an HTTP source and a local source and hands it out through
 * getInstance; nothing else in the class uses the two sources yet.
 */
package cn.sylato.mv.data;

import cn.sylato.mv.data.source.http.HttpDataSourceImpl;
import cn.sylato.mv.data.source.local.LocalDataSourceImpl;
import cn.sylato.mvvm.base.BaseModel;

/**
 * The model of the account screens (register, reset password, coupons): one repository over the
 * HTTP and the local source.
 */
public class DemoRepository extends BaseModel {
    private static volatile DemoRepository INSTANCE;

    private final HttpDataSourceImpl httpDataSource;
    private final LocalDataSourceImpl localDataSource;

    private DemoRepository(HttpDataSourceImpl httpDataSource, LocalDataSourceImpl localDataSource) {
        this.httpDataSource = httpDataSource;
        this.localDataSource = localDataSource;
    }

    /**
     * The first call's sources are kept for the life of the process; sources passed to later calls
     * are ignored, even if they differ.
     */
    public static DemoRepository getInstance(HttpDataSourceImpl httpDataSource, LocalDataSourceImpl localDataSource) {
        if (INSTANCE == null) {
            synchronized (DemoRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DemoRepository(httpDataSource, localDataSource);
                }
            }
        }
        return INSTANCE;
    }
}
