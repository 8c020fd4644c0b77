package com.telrivan.bookdosepath.json;

/**
 * Department reply of the register screen. The screen holds a field of this type and reads none
 * of it: the department is typed in as text.
 */
public class Department {
}
