package com.elveza.crmapp.base;

/**
 * Main interface for all views. Using generics we enforce that all views
 * handle the same type of Presenter by restricting the type depending in a {@link BasePresenter}.
 *
 */
//使用泛型T强制约束所有view和Presenter基类接口间的绑定
public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);
    
    String getRequestTag();
}
