package androidx.databinding;

/**
 * The app's binder mapper, which DataBindingUtil creates: it joins the mappers of the app's
 * modules (each module's own DataBinderMapperImpl, which adds the library mappers it depends on).
 * The module mappers are named, so each is loaded the first time a layout is not found among
 * those already loaded.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("cn.sylato.login.DataBinderMapperImpl");
        addMapper("cn.sylato.UBell.DataBinderMapperImpl");
        addMapper("cn.sylato.home.DataBinderMapperImpl");
        addMapper("cn.sylato.device.DataBinderMapperImpl");
        addMapper("cn.sylato.player.DataBinderMapperImpl");
        addMapper("cn.sylato.pay.DataBinderMapperImpl");
        addMapper("cn.sylato.settings.DataBinderMapperImpl");
        addMapper("cn.sylato.my.DataBinderMapperImpl");
        addMapper("cn.sylato.res.DataBinderMapperImpl");
        addMapper("cn.sylato.mvvm.DataBinderMapperImpl");
    }
}
