package io.lanrara.common.extension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.springframework.beans.factory.BeanNameAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Runs the handlers registered on this manager's bean name with {@link RegisterExtensionHandler}
 * as one chain, through the proxy {@link #getProxy()} returns.
 */
public abstract class ExtensionManager<T extends ExtensionHandler> implements BeanNameAware, ApplicationContextAware {

    private final Class<T> handlerType;
    private final T proxy;
    private String beanName;
    private ApplicationContext applicationContext;
    private volatile List<T> handlers;

    /**
     * The handler interface fixes which handlers this manager accepts: a handler registered on
     * the same bean name that does not implement it is left out.
     */
    protected ExtensionManager(Class<T> handlerType) {
        this.handlerType = handlerType;
        this.proxy = handlerType.cast(Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[]{handlerType}, this::invoke));
    }

    @Override
    public void setBeanName(String name) {
        this.beanName = name;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Every handler method called on the proxy runs the handlers in ascending priority with the
     * same arguments. NOT_HANDLED goes on, HANDLED_CONTINUE goes on and counts, HANDLED stops; the
     * proxy answers HANDLED, HANDLED_CONTINUE if any handler handled, or NOT_HANDLED. A handler's
     * exception reaches the caller as it was thrown.
     */
    public T getProxy() {
        return proxy;
    }

    private Object invoke(Object self, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return switch (method.getName()) {
                case "equals" -> self == args[0];
                case "hashCode" -> System.identityHashCode(self);
                default -> getClass().getSimpleName() + " proxy of " + handlerType.getName();
            };
        }
        ExtensionResultStatusType result = ExtensionResultStatusType.NOT_HANDLED;
        for (T handler : getHandlers()) {
            Object status;
            try {
                status = method.invoke(handler, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (ExtensionResultStatusType.HANDLED.equals(status)) {
                return status;
            }
            if (ExtensionResultStatusType.HANDLED_CONTINUE.equals(status)) {
                result = ExtensionResultStatusType.HANDLED_CONTINUE;
            }
        }
        return result;
    }

    // Resolved on first use: handlers inject services that inject their managers.
    private List<T> getHandlers() {
        List<T> resolved = handlers;
        if (resolved == null) {
            synchronized (this) {
                resolved = handlers;
                if (resolved == null) {
                    resolved = resolveHandlers();
                    handlers = resolved;
                }
            }
        }
        return resolved;
    }

    private List<T> resolveHandlers() {
        return Stream.of(applicationContext.getBeanNamesForAnnotation(RegisterExtensionHandler.class))
                .filter(name -> beanName.equals(registration(name).manager()) && applicationContext.isTypeMatch(name, handlerType))
                .sorted(Comparator.<String>comparingInt(name -> registration(name).priority()).thenComparing(Comparator.naturalOrder()))
                .map(name -> applicationContext.getBean(name, handlerType))
                .toList();
    }

    // Read through the bean factory so that AOP-proxied handlers still show their annotation.
    private RegisterExtensionHandler registration(String name) {
        return applicationContext.findAnnotationOnBean(name, RegisterExtensionHandler.class);
    }
}
