/*
 * Empty class whose only member is the Lombok-generated log field.
 */
package io.lanrara.cms.group.controller;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class TempGroupController {
}
