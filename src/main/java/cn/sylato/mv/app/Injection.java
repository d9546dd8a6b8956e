/*
 * Builds the DemoRepository from two parts: an HTTP source backed by a Retrofit-created
 * DemoApiService, and a local source. Each part comes from its own getInstance call.
 */
package cn.sylato.mv.app;

import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mv.data.source.http.HttpDataSourceImpl;
import cn.sylato.mv.data.source.http.service.DemoApiService;
import cn.sylato.mv.data.source.local.LocalDataSourceImpl;
import cn.sylato.mv.utils.RetrofitClient;

public class Injection {

    public static DemoRepository provideDemoRepository() {

        return DemoRepository.getInstance(HttpDataSourceImpl.getInstance(RetrofitClient.getInstance().
                        create(DemoApiService.class)),
                LocalDataSourceImpl.getInstance());
    }
}
