/*
 * Hibernate calls nullSafeSet to write the column and nullSafeGet to read it, and uses equals,
 * deepCopy, disassemble and assemble for dirty checking and caching. SQL NULL maps to a null array
 * and back, while an empty array is stored as [].
 */
package io.lanrara.common.jpa.config.mapping.type;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;

/**
 * Stores a String[] in one text column, as a JSON array.
 */
public class StringArrayTypeConverter implements UserType<String[]> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public int getSqlType() {
        return Types.VARCHAR;
    }

    @Override
    public Class<String[]> returnedClass() {
        return String[].class;
    }

    /**
     * Compares contents, so dirty checking treats a new array holding the same strings as
     * unchanged.
     */
    @Override
    public boolean equals(String[] x, String[] y) {
        return Arrays.equals(x, y);
    }

    @Override
    public int hashCode(String[] x) {
        return Arrays.hashCode(x);
    }

    @Override
    public String[] nullSafeGet(ResultSet rs, int position, SharedSessionContractImplementor session, Object owner) throws SQLException {
        String value = rs.getString(position);
        if (value == null) {
            return null;
        }
        try {
            // {"a","b"} is read back from ["a","b"]. Text that is not such an array fails the
            // load, and the stored value appears in the message.
            return MAPPER.readValue(value, String[].class);
        } catch (JsonProcessingException e) {
            throw new HibernateException("Not a JSON array of strings: " + value, e);
        }
    }

    @Override
    public void nullSafeSet(PreparedStatement st, String[] value, int index, SharedSessionContractImplementor session) throws SQLException {
        if (value == null) {
            st.setNull(index, Types.VARCHAR);
            return;
        }
        try {
            st.setString(index, MAPPER.writeValueAsString(value));
        } catch (JsonProcessingException e) {
            throw new HibernateException(e);
        }
    }

    @Override
    public String[] deepCopy(String[] value) {
        // Arrays can be changed in place, so Hibernate keeps this copy as the snapshot it compares
        // against at flush. A shallow clone is enough because strings are immutable.
        return value == null ? null : value.clone();
    }

    @Override
    public boolean isMutable() {
        return true;
    }

    @Override
    public Serializable disassemble(String[] value) {
        // The cache holds its own copy, so a cached value never shares an instance with an
        // entity's array.
        return deepCopy(value);
    }

    @Override
    public String[] assemble(Serializable cached, Object owner) {
        return deepCopy((String[]) cached);
    }
}
