package io.lanrara.common.transformer;

import static net.bytebuddy.matcher.ElementMatchers.isAnnotation;
import static net.bytebuddy.matcher.ElementMatchers.isInterface;
import static net.bytebuddy.matcher.ElementMatchers.nameStartsWith;
import static net.bytebuddy.matcher.ElementMatchers.not;

import java.lang.instrument.Instrumentation;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.agent.builder.AgentBuilder;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.utility.JavaModule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives every class under io.lanrara that implements a template interface the fields of that
 * template (TemplateProperties) as it loads, unless the class or a superclass declares them: on
 * entities with their column and search mappings, on data objects as plain properties. Must run
 * before any such class is loaded.
 */
public final class PlatformClassTransformHelper {

    private static final Logger log = LoggerFactory.getLogger(PlatformClassTransformHelper.class);

    private static boolean initialized;

    private PlatformClassTransformHelper() {
    }

    public static synchronized void initializeDefaultTransformedClasses() {
        if (initialized) {
            return;
        }
        Instrumentation instrumentation = ByteBuddyAgent.install();
        new AgentBuilder.Default()
                .with(AgentBuilder.TypeStrategy.Default.REDEFINE)
                .with(AgentBuilder.InitializationStrategy.NoOp.INSTANCE)
                .with(new AgentBuilder.Listener.Adapter() {
                    @Override
                    public void onError(String typeName, ClassLoader classLoader, JavaModule module, boolean loaded, Throwable throwable) {
                        log.error("Cannot transform {}", typeName, throwable);
                    }
                })
                .ignore(not(nameStartsWith("io.lanrara.")).or(isInterface()).or(isAnnotation()))
                .type(TemplateClassTransformer::needsTransformation)
                .transform((DynamicType.Builder<?> builder, TypeDescription type, ClassLoader classLoader, JavaModule module,
                            java.security.ProtectionDomain protectionDomain) -> TemplateClassTransformer.transform(builder, type))
                .installOn(instrumentation);
        initialized = true;
    }
}
