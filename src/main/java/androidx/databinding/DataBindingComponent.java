package androidx.databinding;

/**
 * Written by the data binding compiler in an Android Gradle build: the app binds no adapters of its own, so it is empty.
 */
public interface DataBindingComponent {
}
