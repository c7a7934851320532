/*
 * An empty class that declares no fields, methods or constructors.
 */
package io.lanrara.cms.board.data;

public class ChildCommentDTO {
}
