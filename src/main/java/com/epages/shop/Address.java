/*
 * Holds the parts of a postal address as plain bean properties for data binding and Bean
 * Validation. Last name, street, zip code, city and country must be non-blank when the object is
 * validated. Company and first name carry no constraint and may be left out.
 */
package com.epages.shop;

import org.hibernate.validator.constraints.NotBlank;

/**
 * A postal address of an order or a cart.
 */
public class Address {
	private String company;
	private String firstName;
	@NotBlank
	private String lastName;
	@NotBlank
	private String street;
	@NotBlank
	private String zipCode;
	@NotBlank
	private String city;
	@NotBlank
	private String country;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
