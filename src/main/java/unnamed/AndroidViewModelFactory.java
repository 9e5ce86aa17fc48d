/*
 * Builds ViewModel instances by reflection, taking the Application either from the one given at
 * construction or from the creation extras. create(cls, extras) uses the stored application first,
 * then the one in the extras, and for classes outside AndroidViewModel it falls back to
 * FactoryHelper.newInstance. create(cls) works only when an application was stored.
 * createViewModel makes the reflective call for AndroidViewModel subclasses and hands every other
 * class to FactoryHelper.newInstance.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AndroidViewModelFactory extends NewInstanceFactory {
    public static AndroidViewModelFactory sInstance;
    /**
     * Key under which the creation extras carry the Application; create(cls, extras) reads it when
     * no application was stored.
     */
    public static final ApplicationKeyType APPLICATION_KEY = new ApplicationKeyType();
    /**
     * May be null; in that case only the extras-based create can succeed.
     */
    public final Application mApplication;

    public AndroidViewModelFactory(Application application) {
        this.mApplication = application;
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        Application application = this.mApplication;
        if (application != null) {
            return create(cls);
        }
        // Reached only when no application was given at construction.
        application = (Application) creationExtras.map.get(APPLICATION_KEY);
        if (application != null) {
            return createViewModel(cls, application);
        }
        // A class that is not an AndroidViewModel needs no application, so it can still be built
        // here; an AndroidViewModel class reaches the raise below instead.
        if (!AndroidViewModel.class.isAssignableFrom(cls)) {
            return FactoryHelper.newInstance(cls);
        }
        Asn1Errors.raise("CreationExtras must have an application by `APPLICATION_KEY`");
        return null;
    }

    @Override
    public final ViewModel create(Class cls) {
        Application application = this.mApplication;
        if (application != null) {
            return createViewModel(cls, application);
        }
        ViewModelLogger.raise("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    public final ViewModel createViewModel(Class cls, Application application) {
        // An AndroidViewModel subclass needs a public constructor that takes exactly one
        // Application. Each of the four reflective failures is reported with the class name added
        // to the message.
        if (AndroidViewModel.class.isAssignableFrom(cls)) {
            try {
                Object newInstance = cls.getConstructor(new Class[]{Application.class}).newInstance(new Object[]{application});
                return (ViewModel) newInstance;
            } catch (NoSuchMethodException e) {
                ErrorReporter.raise(MessageBuilder.withClass(cls, "Cannot create an instance of "), e);
                return null;
            } catch (IllegalAccessException e) {
                ErrorReporter.raise(MessageBuilder.withClass(cls, "Cannot create an instance of "), e);
                return null;
            } catch (InstantiationException e) {
                ErrorReporter.raise(MessageBuilder.withClass(cls, "Cannot create an instance of "), e);
                return null;
            } catch (InvocationTargetException e) {
                ErrorReporter.raise(MessageBuilder.withClass(cls, "Cannot create an instance of "), e);
                return null;
            }
        }
        return FactoryHelper.newInstance(cls);
    }
}
