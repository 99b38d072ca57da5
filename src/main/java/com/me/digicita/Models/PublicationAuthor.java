package com.me.digicita.Models;

/**
 * An author of a publication recommended to the user (publicationAuthor). The same record as
 * AuthorDataModel, which holds its accessors, under the name PublicationData uses.
 */
public class PublicationAuthor extends AuthorDataModel {
}
