/*
 * Lets presenters tie Rx streams to a view's lifecycle; BaseFragment's bindAutoDispose binds them
 * to ON_DESTROY.
 */
package app.mvp.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface AutoDisposable {
    <X> AutoDisposeConverter<X> bindAutoDispose();
}
