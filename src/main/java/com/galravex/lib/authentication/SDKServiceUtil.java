/*
 * Locates optional SDK modules by fully qualified class name, so a module's implementation can be
 * left out of the build without breaking compilation. Each getter creates its module by reflection
 * on the first call and stores it in a static field that every caller shares. It returns null when
 * the class is missing or cannot be created or cast. A failed lookup is not remembered, so each
 * later call tries again until one succeeds.
 */
package com.galravex.lib.authentication;

public class SDKServiceUtil {
    static ApmModuleInterface apmModuleInterface;
    static LoginModuleInterface loginModuleInterface;
    static PayModuleInterface payModuleInterface;
    static SecurityModuleInterface securityModuleInterface;
    static TripartiteModuleInterface tripartiteModuleInterface;
    static RTCViewModuleInterface rtcViewModuleInterface;

    public static LoginModuleInterface getLoginService() {
        // Only a successful creation is stored; while the field is still null, every call repeats
        // the Class.forName lookup.
        if (loginModuleInterface == null) {
            try {
                // Class.forName throws ClassNotFoundException when the login module is not
                // packaged; the catch below swallows it and leaves the field null.
                Class<?> moduleClass = Class.forName("com.galravex.login.LoginModuleService");
                // newInstance needs an accessible no-argument constructor. A ClassCastException,
                // thrown when the class does not implement the interface, is also swallowed by the
                // catch.
                loginModuleInterface = (LoginModuleInterface) moduleClass.newInstance();
            } catch (Exception ignored) {
            }
        }
        // Callers must expect null here; errorHandle in AbsBaseRequest relies on its own try/catch
        // for that case.
        return loginModuleInterface;
    }
    /**
     * 注入Apm方法
     * @return Apm 模块服务，未集成时为 null
     */
    public static ApmModuleInterface getApmService() {
        // Uses the same lookup-and-cache pattern as getLoginService, with the class name below.
        if (apmModuleInterface == null) {
            try {
                Class<?> moduleClass = Class.forName("com.galravex.apm.ApmModuleService");
                apmModuleInterface = (ApmModuleInterface) moduleClass.newInstance();
            } catch (Exception ignored) {
            }
        }
        return apmModuleInterface;
    }

    public static SecurityModuleInterface getSecurityService() {
        if (securityModuleInterface == null) {
            try {
                Class<?> moduleClass = Class.forName("com.galravex.security.SecurityModuleService");
                securityModuleInterface = (SecurityModuleInterface) moduleClass.newInstance();
            } catch (Exception ignored) {
            }
        }
        return securityModuleInterface;
    }
    /**
     * 注入第三方模块方法
     * @return 第三方模块服务，未集成时为 null
     */
    public static TripartiteModuleInterface getTripartiteService() {
        if (tripartiteModuleInterface == null) {
            try {
                Class<?> moduleClass = Class.forName("com.galravex.tripartite.TripartiteModuleService");
                tripartiteModuleInterface = (TripartiteModuleInterface) moduleClass.newInstance();
            } catch (Exception ignored) {
            }
        }
        return tripartiteModuleInterface;
    }

    public static PayModuleInterface getPayService() {
        if (payModuleInterface == null) {
            try {
                Class<?> moduleClass = Class.forName("com.galravex.pay.PayModuleService");
                payModuleInterface = (PayModuleInterface) moduleClass.newInstance();
            } catch (Exception ignored) {
            }
        }
        return payModuleInterface;
    }

    public static RTCViewModuleInterface getRTCViewService() {
        if (rtcViewModuleInterface == null) {
            try {
                // Unlike the other modules, this class is looked up under a nested "voice.service"
                // package.
                Class<?> moduleClass = Class.forName("com.galravex.voice.service.RTCViewModuleService");
                rtcViewModuleInterface = (RTCViewModuleInterface) moduleClass.newInstance();
            } catch (Exception ignored) {
            }
        }
        return rtcViewModuleInterface;
    }

}
