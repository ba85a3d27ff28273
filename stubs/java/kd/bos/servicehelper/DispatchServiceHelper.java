/*
 * Stand-in for the platform's service dispatch: it finds the app's service class
 * kd.<cloud>.<app>.mservice.<service>Impl in this process, makes one, and calls the named method.
 */
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kd.bos.exception.KDBizException;

public final class DispatchServiceHelper {

    private DispatchServiceHelper() {
    }

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... args) {
        String className = "kd." + cloudId + "." + appId + ".mservice." + serviceName + "Impl";
        try {
            Class<?> type = Class.forName(className);
            for (Method method : type.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                    return method.invoke(type.getDeclaredConstructor().newInstance(), args);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new KDBizException("unknown service: " + className);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new KDBizException("unknown service method: " + serviceName + "." + methodName);
    }
}
