package androidx.databinding;

/**
 * The app's binder mapper, which DataBindingUtil creates: it joins the mappers of the app's
 * modules (each module's own DataBinderMapperImpl, which adds the library mappers it depends on).
 * The module mappers are named by class, so one that is not in the build is left out instead of
 * stopping the rest.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addModuleMapper("cn.sylato.login.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.UBell.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.home.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.device.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.player.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.pay.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.settings.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.my.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.res.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.mvvm.DataBinderMapperImpl");
        addModuleMapper("cn.sylato.observation.DataBinderMapperImpl");
    }

    // MergedDataBinderMapper.addMapper(String) takes a feature package and appends
    // ".DataBinderMapperImpl" itself, so the module mappers are loaded here by their class names.
    private void addModuleMapper(String className) {
        try {
            addMapper((DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | LinkageError e) {
            // the module's mapper is not in the build
        }
    }
}
