/*
 * Checks that ResponseHelper takes its HTTP status and error from an ErrorType, and that the error
 * survives a JSON round trip and being thrown again. It also checks how Jackson writes and reads a
 * concrete EnumType subclass.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.exception.error.ErrorType;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ResponseHelperTest {

    /**
     * A minimal ErrorType: the EnumType base holds the type, friendly type and description, and
     * this class adds the status code.
     */
    public static class TestErrorType extends EnumType<TestErrorType> implements ErrorType {
        public static final TestErrorType NOT_FOUND = new TestErrorType("NOT_FOUND", "Not found", "The thing is missing", 404);

        private final int status;

        TestErrorType(String type, String friendlyType, String description, int status) {
            super(type, friendlyType, description);
            this.status = status;
        }

        @Override
        public int getStatus() {
            return status;
        }
    }

    public static class Holder {
        public TestErrorType type;
    }

    /**
     * No modules are registered, so the JSON shapes checked here come from the types themselves.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void errorResponseSurvivesJson() throws Exception {
        // The 404 comes from the error type carried by the exception.
        ResponseData<String> response = ResponseHelper.result(new ErrorTypeException(TestErrorType.NOT_FOUND));
        assertEquals(404, response.getStatusCode().value());

        // The anonymous TypeReference keeps the generic ResponseWrapper type when the body is read
        // back.
        ResponseWrapper<String> read = mapper.readValue(mapper.writeValueAsString(response.getBody()), new TypeReference<>() {
        });
        assertTrue(read.isError());
        assertEquals(TestErrorType.NOT_FOUND, read.getError().getErrorType());
        assertEquals(404, read.getError().getStatus());
        // The error type's description becomes the error message.
        assertEquals("The thing is missing", read.getError().getMessage());

        // A received error thrown again keeps its status and type.
        ResponseData<String> again = ResponseHelper.result(new ErrorTypeException(read.getError().getMessage(), read.getError()));
        assertEquals(404, again.getStatusCode().value());
        assertEquals(TestErrorType.NOT_FOUND, again.getError().getErrorType());
    }

    @Test
    void resultListWithoutWrapperCarriesError() {
        // With no wrapper and an error built from a plain exception, the status is 500 and the
        // message is the exception's. data is an empty list, not null.
        ResponseListData<String, Object> response = ResponseHelper.resultList(null, new ErrorDTO(new IllegalStateException("broken")));
        assertEquals(500, response.getStatusCode().value());
        assertTrue(response.isError());
        assertEquals("broken", response.getError().getMessage());
        assertTrue(response.getData().isEmpty());
    }

    @Test
    void concreteEnumTypeIsWrittenAsObjectAndReadFromObjectOrString() throws Exception {
        Holder holder = new Holder();
        holder.type = TestErrorType.NOT_FOUND;
        JsonNode written = mapper.valueToTree(holder).get("type");
        List<String> fields = new ArrayList<>();
        written.fieldNames().forEachRemaining(fields::add);
        // A concrete EnumType is written as an object with these six properties, in this order.
        assertEquals(List.of("type", "friendlyType", "order", "description", "messageKey", "translatedType"), fields);

        // Reading accepts either that object or the bare type name.
        assertEquals(TestErrorType.NOT_FOUND, mapper.treeToValue(mapper.createObjectNode().set("type", written), Holder.class).type);
        assertEquals(TestErrorType.NOT_FOUND, mapper.readValue("{\"type\":\"NOT_FOUND\"}", Holder.class).type);
    }
}
