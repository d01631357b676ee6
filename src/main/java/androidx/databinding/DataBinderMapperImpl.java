package androidx.databinding;

/**
 * Written by the data binding compiler in an Android Gradle build: DataBindingUtil looks this class up to find the
 * app's binding mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ixbezo.cucumbering.view.DataBinderMapperImpl());
    }
}
