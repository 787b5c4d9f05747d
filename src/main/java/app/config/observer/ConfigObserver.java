package app.config.observer;

import java.util.Observer;

/**
 * 配置对象观察者
 */
public abstract class ConfigObserver implements Observer {
}
