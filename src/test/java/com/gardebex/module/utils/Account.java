/*
 * A test bean with five @ControlColume fields, shared by the mapping, copy, CSV and serialization
 * tests.
 */
package com.gardebex.module.utils;

import com.gardebex.module.annotation.ControlColume;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Bean of the mapping, copy and serialization tests.
 */
public class Account {
	/**
	 * Request parameter "user_name" fills this field, and the 8-character limit makes a
	 * 9-character value fail in HttpBeanMapperTest. The other fields are looked up by their field
	 * names.
	 */
	@ControlColume(value = "user_name", length = 8)
	private String name;
	@ControlColume
	private Integer age;
	@ControlColume
	private Long total;
	@ControlColume
	private BigDecimal amount;
	@ControlColume
	private Date day;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public Long getTotal() {
		return total;
	}
	public void setTotal(Long total) {
		this.total = total;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public Date getDay() {
		return day;
	}
	public void setDay(Date day) {
		this.day = day;
	}
}
