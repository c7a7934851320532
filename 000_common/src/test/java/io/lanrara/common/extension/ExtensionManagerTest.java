/*
 * Builds a context by scanning this package, so the managers and handlers declared here become
 * part of it, and calls the handlers through a manager's proxy. Handlers registered under a
 * manager's name that implement its interface run in ascending priority, each appending its
 * letter. HANDLED stops the chain, while NOT_HANDLED and HANDLED_CONTINUE let it go on. A
 * HANDLED_CONTINUE stays the chain's result even when a later handler answers NOT_HANDLED.
 */
package io.lanrara.common.extension;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Service;

import static io.lanrara.common.extension.ExtensionResultStatusType.HANDLED;
import static io.lanrara.common.extension.ExtensionResultStatusType.HANDLED_CONTINUE;
import static io.lanrara.common.extension.ExtensionResultStatusType.NOT_HANDLED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ExtensionManagerTest {

    /**
     * Used both as ChainManager's bean name and as the manager the handlers name, which is what
     * ties them together.
     */
    static final String CHAIN = "testChainExtensionManager";

    /**
     * Declares IOException, so the proxy can pass a handler's exception to the caller as it is.
     */
    public interface ChainHandler extends ExtensionHandler {
        ExtensionResultStatusType run(String mode, ExtensionResultHolder<List<String>> erh) throws IOException;
    }

    public interface OtherHandler extends ExtensionHandler {
        ExtensionResultStatusType run(String mode, ExtensionResultHolder<List<String>> erh);
    }

    @Service(CHAIN)
    static class ChainManager extends ExtensionManager<ChainHandler> {
        ChainManager() {
            super(ChainHandler.class);
        }
    }

    /**
     * No handler implements OtherHandler under this name, since StrayHandler registers with CHAIN,
     * so this chain is empty.
     */
    @Service("testEmptyExtensionManager")
    static class EmptyManager extends ExtensionManager<OtherHandler> {
        EmptyManager() {
            super(OtherHandler.class);
        }
    }

    // Runs first despite its name: priority 100 comes before A's 200. It answers what the mode names.
    @RegisterExtensionHandler(manager = CHAIN, priority = 100)
    static class HandlerB implements ChainHandler {
        @Override
        public ExtensionResultStatusType run(String mode, ExtensionResultHolder<List<String>> erh) throws IOException {
            erh.getResult().add("B");
            if (mode.equals("fail")) {
                throw new IOException("B failed");
            }
            // Turns the mode text into the status; the mode "fail" throws before it gets here.
            return ExtensionResultStatusType.valueOf(mode);
        }
    }

    @RegisterExtensionHandler(manager = CHAIN, priority = 200)
    static class HandlerA implements ChainHandler {
        @Override
        public ExtensionResultStatusType run(String mode, ExtensionResultHolder<List<String>> erh) {
            erh.getResult().add("A");
            return NOT_HANDLED;
        }
    }

    // Registered on the chain's name for another interface: the chain leaves it out.
    @RegisterExtensionHandler(manager = CHAIN, priority = 1)
    static class StrayHandler implements OtherHandler {
        @Override
        public ExtensionResultStatusType run(String mode, ExtensionResultHolder<List<String>> erh) {
            erh.getResult().add("stray");
            return HANDLED;
        }
    }

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(ExtensionManagerTest.class.getPackageName());
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Gives each call a fresh list, checks the proxy's status against expected and returns the
     * handler letters in the order they ran.
     */
    private static List<String> run(String mode, ExtensionResultStatusType expected) throws IOException {
        ExtensionResultHolder<List<String>> erh = new ExtensionResultHolder<List<String>>().withResult(new ArrayList<>());
        assertEquals(expected, context.getBean(ChainManager.class).getProxy().run(mode, erh));
        return erh.getResult();
    }

    @Test
    void notHandledGoesOn() throws IOException {
        assertEquals(List.of("B", "A"), run("NOT_HANDLED", NOT_HANDLED));
    }

    @Test
    void handledContinueGoesOnAndCounts() throws IOException {
        assertEquals(List.of("B", "A"), run("HANDLED_CONTINUE", HANDLED_CONTINUE));
    }

    @Test
    void handledStops() throws IOException {
        assertEquals(List.of("B"), run("HANDLED", HANDLED));
    }

    @Test
    void managerWithoutHandlerAnswersNotHandled() {
        ExtensionResultHolder<List<String>> erh = new ExtensionResultHolder<>();
        // The holder has no result list, and with no handler to run, nothing reads it.
        assertEquals(NOT_HANDLED, context.getBean(EmptyManager.class).getProxy().run("HANDLED", erh));
    }

    @Test
    void handlerExceptionReachesCallerUnwrapped() {
        // expected is never compared, because the call throws first.
        IOException e = assertThrows(IOException.class, () -> run("fail", null));
        assertEquals("B failed", e.getMessage());
    }
}
