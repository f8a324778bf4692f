package app.mvp.base;

import f.t.a.f_2;

/**
 * Views supply bindAutoDispose; BaseFragment's version is keyed to the ON_DESTROY lifecycle event.
 */
public interface AutoDisposable {
    <X> f_2<X> bindAutoDispose();
}
