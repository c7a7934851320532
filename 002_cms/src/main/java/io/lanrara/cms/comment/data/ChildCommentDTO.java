/*
 * Declares an empty comment type with no fields or methods.
 */
package io.lanrara.cms.comment.data;

public class ChildCommentDTO {

}
